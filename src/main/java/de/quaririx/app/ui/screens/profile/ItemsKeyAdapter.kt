/*
 * Maps a list index to the key of that item.
 */
package de.quaririx.app.ui.screens.profile

class ItemsKeyAdapter(private val key: Function1<Any, Any>, private val items: List<Any>) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = key(items[index])
}
