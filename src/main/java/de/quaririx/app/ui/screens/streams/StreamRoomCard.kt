/*
 * Shows the room at index in a horizontally padded box with an accent border when the shared
 * selectedRoom holds the same id. The callback handed to StreamCardItem writes this room into that
 * state, so every card re-evaluates its border.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.theme.bwAccent

@Composable
private fun LazyItemScope.StreamRoomCard(
    items: List<Room>,
    index: Int,
    selectedRoom: MutableState<Room?>,
) {
    val room = items[index]

    // Rooms are compared by id, so another instance with the same id still gets the border.
    Box(modifier = Modifier.padding(horizontal = 12.dp).then(if (selectedRoom.value?.id == room.id) Modifier.border(2.dp, bwAccent, RoundedCornerShape(14.dp)) else Modifier)) {
        // remember(room) keeps one lambda across recompositions until room changes.
        StreamCardItem(room, remember(room) { { selectedRoom.value = room } }, Modifier)
    }
}
