/*
 * Turns an item-based key lambda into an index-based one through items[index].
 */
package de.quaririx.app.ui.screens.watch

private class GiftGridItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
