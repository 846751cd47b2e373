/*
 * Adapts an item-based content-type function to the index-based form by looking up items[index].
 */
package de.quaririx.app.ui.screens.streams

internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
