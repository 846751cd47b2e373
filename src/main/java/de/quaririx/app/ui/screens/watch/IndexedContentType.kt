/*
 * Maps a list index to the content type of the item at that index.
 */
package de.quaririx.app.ui.screens.watch

private class IndexedContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
