/*
 * Maps an index in the platform string list to that string's content type.
 */
package de.quaririx.app.ui.screens.profile

class PlatformItemsContentTypeAdapter(private val contentType: Function1<String, Any>, private val items: List<String>) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
