/*
 * Renders the body of a stream card's options sheet inside a caller-supplied ColumnScope, reading
 * only the room's effective display name. The caller owns showOptionsSheet, and each action row's
 * click just writes false to it, so the sheet's visibility is driven by that shared state. Labels
 * come from string resources and are paired with fixed emoji icons.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.model.Room

/**
 * Options sheet content for a stream card: a "stream by" line for the room,
 * followed by the Share, Copy link, Report stream and Block user rows.
 * Tapping any row closes the sheet.
 */
@Composable
internal fun ColumnScope.StreamVerticalCardContent(
    room: Room,
    showOptionsSheet: MutableState<Boolean>,
) {
    // The column fills the sheet width so every row's clickable area spans edge to edge; the 32dp
    // bottom padding leaves space below the last row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Subtle grey credits text at the top
        Text(
            text = stringResource(R.string.streams_stream_by, room.effectiveDisplayName),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = Color.White.copy(alpha = 0.5f),
            fontSize = 13.sp,
        )
        // stringResource is a composable call, so labels are resolved here during composition
        // rather than inside the list or the click lambdas.
        val shareLabel = stringResource(R.string.streams_share)
        val copyLinkLabel = stringResource(R.string.streams_copy_link)
        val reportLabel = stringResource(R.string.streams_report_stream)
        val blockLabel = stringResource(R.string.streams_block_user)
        // Each pair destructures into icon and label; adding a pair here adds a row that gets the
        // same close-on-click behaviour.
        for ((icon, label) in listOf(
            "↗️" to shareLabel,
            "🔗" to copyLinkLabel,
            "⚑" to reportLabel,
            "🚫" to blockLabel,
        )) {
            // clickable comes before padding, so the touch target includes the 24dp and 14dp
            // padding, not just the text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showOptionsSheet.value = false }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = icon, fontSize = 20.sp)
                Text(text = label, color = Color.White, fontSize = 16.sp)
            }
        }
    }
}
