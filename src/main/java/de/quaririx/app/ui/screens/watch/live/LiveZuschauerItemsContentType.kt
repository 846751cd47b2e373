/*
 * Adapts a per-item contentType function into a lookup by list index over items.
 */
package de.quaririx.app.ui.screens.watch.live

private class LiveZuschauerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
