/*
 * Looks up the item at an index and returns contentType of it.
 */
package de.quaririx.app.ui.screens.trending

class ItemContentTypeFunctionAlt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
