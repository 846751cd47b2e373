/*
 * Adapts a per-item content-type function into an index lookup over a fixed list.
 */
package de.quaririx.app.ui.screens.host

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
