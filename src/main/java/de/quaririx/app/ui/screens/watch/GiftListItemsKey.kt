/*
 * Maps a list index to a key by calling the item-based key lambda on the pair there.
 */
package de.quaririx.app.ui.screens.watch

private class GiftListItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Pair<Any?, Any?>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
