/*
 * Returns null for every index, so the list treats all items as one content type.
 */
package de.quaririx.app.ui.screens.watch

class ChatMessageItemsContentType(private val items: List<Any?>) : Function1<Int, Any?> {
    // Items carry no content type
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
