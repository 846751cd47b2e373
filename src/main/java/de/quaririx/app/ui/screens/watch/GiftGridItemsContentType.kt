/*
 * Turns an item-based content-type lambda into an index-based one by reading items[index].
 */
package de.quaririx.app.ui.screens.watch

private class GiftGridItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
