/*
 * Turns an item-based content-type function into an index-based one by looking each index up in
 * items.
 */
package de.quaririx.app.ui.navigation

internal class PersonalStatusItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
