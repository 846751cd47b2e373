/*
 * Adapts an item-based content-type function to the index-based form that a lazy list asks for.
 */
package de.quaririx.app.ui.screens.watch.live

internal class LiveRanglistenPersonContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
