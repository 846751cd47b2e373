/*
 * Generic index-to-key adapter that returns key(items[index]) for any element type.
 */
package de.quaririx.app.ui.screens.community

class LeftPanelItemKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return items.let { key(it[p1]) }
    }
}
