/*
 * Generic index-to-content-type adapter that returns contentType(items[index]), which may be null.
 */
package de.quaririx.app.ui.screens.community

class LeftPanelItemType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return items.let { contentType(it[p1]) }
    }
}
