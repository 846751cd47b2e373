/*
 * Turns an item-based contentType function into an index-based one by reading items[i] first.
 */
package de.quaririx.app.ui.screens.streams

private class StreamItemContentType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
