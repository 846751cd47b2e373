/*
 * Wraps a per-item content-type function as an index lookup into the captured list.
 */
package de.quaririx.app.ui.screens.universe

class UniverseAudienceItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index = index))
    }
}
