/*
 * Draws one active guest's row in a lazy list. The index picks a (user id, name) pair, and the
 * shared muted map sets both the status text and which way the mute toggle flips. Both buttons
 * pass the user id to the host's mute and remove callbacks. Toggling mute writes the new flag into
 * the map before calling onMuteGuest, so the row shows the new state on recomposition whatever the
 * callback does.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Zeile eines aktiven Gasts mit Stummschalt- und Entfernen-Button.
 */
internal class HostGuestsActiveGuestItem(
    private val items: List<Pair<String, String>>,
    private val mutedGuests: SnapshotStateMap<String, Boolean>,
    private val onMuteGuest: (String, Boolean) -> Unit,
    private val onRemoveGuest: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must be a valid index into items. The pair holds the user id first and the display
        // name second.
        val (userId, name) = items[idx]
        // A guest with no entry in the map counts as unmuted, so a guest who was never toggled
        // shows as camera active.
        val muted = mutedGuests[userId] == true
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(Color.White.copy(alpha = 0.075f))
                .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(15.dp))
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF21D4FD).copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                Text("📷", fontSize = 16.sp)
            }
            // weight(1f) gives the text column the width left over after the avatar and both
            // buttons. A long name is then cut with an ellipsis instead of squeezing the buttons.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "@$name",
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(if (muted) R.string.hostscr_muted_lower else R.string.hostscr_camera_active),
                    color = Color.White.copy(alpha = 0.54f),
                    fontSize = 11.sp,
                )
            }
            // The new value is the negation of muted as read at composition. For example, an
            // unmuted guest gets true stored in the map and then onMuteGuest(userId, true). The
            // map write recomposes this row.
            TextButton(
                onClick = {
                    mutedGuests[userId] = !muted
                    onMuteGuest(userId, !muted)
                },
                contentPadding = PaddingValues(horizontal = 8.dp),
            ) { muteGuestLabel(muted) }
            // Only the user id is reported. The row stays on screen until the caller drops that
            // guest from items.
            TextButton(
                onClick = { onRemoveGuest(userId) },
                contentPadding = PaddingValues(horizontal = 8.dp),
            ) { removeGuestLabel() }
        }
    }
}
