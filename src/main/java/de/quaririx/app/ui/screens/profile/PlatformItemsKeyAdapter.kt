/*
 * Maps an index in the platform string list to that string's key.
 */
package de.quaririx.app.ui.screens.profile

class PlatformItemsKeyAdapter(private val key: Function1<String, Any>, private val items: List<String>) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = key(items[index])
}
