/*
 * A no-argument callback that stores its room in the shared selectedRoom state through
 * setSelectedRoom, so any Compose reader of that state sees the new room.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

internal class StreamRoomSelectAction(
    private val room: Room,
    private val selectedRoom: MutableState<Room?>,
) : () -> Unit {
    override fun invoke() {
        setSelectedRoom(selectedRoom, room)
    }
}

/** Merkt den gewählten Raum im Zustand des Streams-Screens vor. */
internal fun setSelectedRoom(selectedRoom: MutableState<Room?>, room: Room) {
    selectedRoom.value = room
}
