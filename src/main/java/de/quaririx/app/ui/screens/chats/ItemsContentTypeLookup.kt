/*
 * Maps a list position to the content type for the item at that position.
 */
package de.quaririx.app.ui.screens.chats

internal class ItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
