/*
 * Maps a list index to the content type of that item.
 */
package de.quaririx.app.ui.screens.profile

class ItemsContentTypeAdapter(private val contentType: Function1<Any, Any>, private val items: List<Any>) : Function1<Int, Any> {
    override operator fun invoke(index: Int) = contentType(items[index])
}
