/*
 * Maps a lazy-list index to the content type the selector gives for the room there.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

private class RoomItemsContentType(
    private val contentType: (Room) -> Any?,
    private val items: List<Room>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
