/*
 * Picks the action label text and colour of an event card from whether the slot is joined and
 * whether the event is full, then draws it as small bold text.
 */
package de.quaririx.app.ui.screens.gaming

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwSuccess

/**
 * Label inside the action button of each event card: joined,
 * full, or "Join".
 */
@Composable
internal fun RowScope.EventCardActionButton(slot: EventSlot, isFull: Boolean) {
    // Joined is checked first, so a joined slot shows the joined label even when isFull is true.
    val label = when {
        slot.isJoined -> stringResource(R.string.gamingweek_joined)
        isFull -> stringResource(R.string.gamingweek_full)
        else -> "Join"
    }
    // Colour depends only on isJoined, so a full event is shown in white, the same as "Join".
    val color = if (slot.isJoined) bwSuccess else Color.White
    Text(
        text = label,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
