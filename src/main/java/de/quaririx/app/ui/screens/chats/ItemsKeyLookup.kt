/*
 * Maps a list position to the key computed for the item at that position.
 */
package de.quaririx.app.ui.screens.chats

internal class ItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
