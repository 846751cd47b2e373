/*
 * Maps a list index to a content type by calling the item-based lambda on items[index].
 */
package de.quaririx.app.ui.screens.watch

private class GiftListItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Pair<Any?, Any?>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
