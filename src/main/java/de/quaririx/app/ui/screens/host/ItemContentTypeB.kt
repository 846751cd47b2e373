/*
 * Same as ItemContentTypeA: turns an index into the content type of the item at that index.
 */
package de.quaririx.app.ui.screens.host

internal class ItemContentTypeB(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside `items` throws before `contentType` is called.
     */
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
