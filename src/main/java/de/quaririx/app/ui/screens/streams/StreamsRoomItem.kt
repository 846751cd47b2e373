/*
 * Renders one room of a lazy list as a 56dp-wide column with its avatar above a shortened name.
 * The index picks the Room from items. A tap runs a StreamRoomSelectAction that receives both the
 * room and the shared selected-room state, so the selection is kept by the caller rather than by
 * this item.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.bwText

class StreamsRoomItem(private val items: List<Room>, private val selectedRoomDelegate: MutableState<Room?>) {
    @Composable
    operator fun invoke(LazyItemScope: LazyItemScope, it: Int, ) {
        val room = items[it]
        // Remembered per room, so the action is rebuilt only when a different room lands in this
        // slot.
        val onClick = remember(room) { StreamRoomSelectAction(room, selectedRoomDelegate) }
        Column(
            modifier = Modifier
                .clickable(onClick = onClick)
                .width(56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty display name falls back to 'W' as the avatar letter, while the live flag
            // and ring color come straight from the room.
            AvatarImage(
                avatarUrl = room.avatarUrl,
                fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'W',
                size = 50.dp,
                ringColorHex = room.avatarColor,
                isLive = room.isLive
            )
            Spacer(modifier = Modifier.height(3.dp))
            // take(7) cuts the name to seven characters, e.g. "Morningstar" becomes "Morning". The
            // ellipsis shows only if those seven characters still overflow the 56dp width on one
            // line.
            Text(
                text = room.effectiveDisplayName.take(7),
                color = bwText,
                fontSize = 10.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
