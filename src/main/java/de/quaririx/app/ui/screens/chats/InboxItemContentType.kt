/*
 * Index-based content-type lookup that resolves items[index] and then applies contentType to it.
 */
package de.quaririx.app.ui.screens.chats

internal class InboxItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
