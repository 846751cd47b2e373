/*
 * Adapts an item-based key function to the index-based key lookup of a lazy list.
 */
package de.quaririx.app.ui.screens.watch.live

internal class LiveRanglistenPersonItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
