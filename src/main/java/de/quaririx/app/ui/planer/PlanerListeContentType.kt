/*
 * Adapts an item-based content-type function to lookup by list index.
 */
package de.quaririx.app.ui.planer

class PlanerListeContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p0: Int): Any? = contentType(items[p0])
}
