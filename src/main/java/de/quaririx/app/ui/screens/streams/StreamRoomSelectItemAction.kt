/*
 * Has the same callback shape as StreamRoomSelectAction but is private to this file, and invoking
 * it writes room into selectedRoom.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

private class StreamRoomSelectItemAction(
    private val room: Room,
    private val selectedRoom: MutableState<Room?>,
) : () -> Unit {
    override fun invoke() {
        setSelectedRoom(selectedRoom, room)
    }
}
