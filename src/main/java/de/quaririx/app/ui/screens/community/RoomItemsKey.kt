/*
 * Maps a lazy-list index to the key the selector returns for the room there.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Room

private class RoomItemsKey(
    private val key: (Room) -> Any,
    private val items: List<Room>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
