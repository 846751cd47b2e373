/*
 * Turns a list index into a content type by applying `contentType` to the item at that index.
 */
package de.quaririx.app.ui.screens.host

internal class ItemContentTypeA(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * `p1` must be a valid index into `items`, or the list access throws.
     */
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
