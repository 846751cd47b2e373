/*
 * Turns an item-based key function into an index-based one by reading items[index].
 */
package de.quaririx.app.ui.screens.watch

private class FeedStatusRailKey(
    private val key: (FeedStatusItem) -> Any,
    private val items: List<FeedStatusItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
