/*
 * Adapts a per-item contentType function to index lookups on items; an out-of-range index throws.
 */
package de.quaririx.app.ui.screens.wallet

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
