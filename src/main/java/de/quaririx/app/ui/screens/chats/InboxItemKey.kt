/*
 * Turns a per-item key function into a lookup by index over items.
 */
package de.quaririx.app.ui.screens.chats

internal class InboxItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
