/*
 * Turns a per-item content-type function into a lookup by list index.
 */
package de.quaririx.app.ui.screens.legal

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
