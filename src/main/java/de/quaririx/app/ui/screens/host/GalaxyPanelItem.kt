/*
 * Draws one streamer row: a circular avatar, the display name and, when there are viewers, the
 * viewer count, all inside a rounded, faintly tinted row. Tapping the row writes its room into the
 * shared selectedStreamer state, so any composable reading that state sees the new selection and
 * recomposes.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.AvatarImage
import de.quaririx.app.ui.theme.bwAccent

// One streamer row in the galaxy panel list; tapping it selects the streamer.
@Composable
internal fun LazyItemScope.GalaxyPanelItem(
    room: Room,
    selectedStreamer: MutableState<Room?>,
) {
    // Clipping comes before background and clickable, so both the tint and the touch ripple follow
    // the 8dp corners. Padding comes last, so the 6dp inset stays inside the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.05f))
            .clickable { selectedStreamer.value = room }
            .padding(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(bwAccent.copy(alpha = 0.3f)),
            contentAlignment = Alignment.Center,
        ) {
            // If the display name is empty, firstOrNull returns null and 'S' is passed as the
            // fallback character.
            AvatarImage(
                room.avatarUrl,
                size = 24.dp,
                fallbackChar = room.effectiveDisplayName.firstOrNull() ?: 'S',
            )
        }
        Spacer(Modifier.width(4.dp))
        // weight(1f) gives the text column the width left over after the 24dp avatar and the 4dp
        // spacer. A long name is then cut off with an ellipsis on one line instead of widening the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = room.effectiveDisplayName,
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A count of zero or below shows no second line, so the row shows only the name.
            if (room.totalViewers > 0) {
                Text(
                    text = room.totalViewers.toString(),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 8.sp,
                )
            }
        }
    }
}
