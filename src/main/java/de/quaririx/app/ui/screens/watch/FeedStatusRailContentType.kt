/*
 * Turns an item-based content-type function into the index-based one a lazy list needs by reading
 * items[index].
 */
package de.quaririx.app.ui.screens.watch

private class FeedStatusRailContentType(
    private val contentType: (FeedStatusItem) -> Any?,
    private val items: List<FeedStatusItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
