/*
 * Renders a text button that flips one guest's mute state. On click it writes the negation of
 * isMuted into mutedGuests under guestId, then passes that same value to onMuteGuest.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

/**
 * Mute toggle for a guest; records the new state locally before reporting it.
 */
@Composable
internal fun MuteGuestAction(
    isMuted: Boolean,
    mutedGuests: SnapshotStateMap<String, Boolean>,
    guestId: String,
    onMuteGuest: (String, Boolean) -> Unit
) {
    // The new state comes from isMuted, not from the map. For example, isMuted false stores true
    // and calls onMuteGuest(guestId, true).
    TextButton(onClick = {
        val newState = !isMuted
        mutedGuests[guestId] = newState
        onMuteGuest(guestId, newState)
    }) {
        // The label and its colour both switch on isMuted.
        Text(
            if (isMuted) stringResource(R.string.hostscr_unmute) else "Mute",
            color = if (isMuted) Color(0xFF7DF6FF) else Color(0xFFFFC857),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
