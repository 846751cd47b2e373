/*
 * Draws the section header: a small colored dot and a localized title on the left, and a localized
 * count of live rooms on the right. Because state.value is read inside the composable, the count
 * is redrawn when the feed state changes.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary

/** Thin "LIVE NOW" section header with a count of active rooms. */
internal class LiveNowHeader(
    private val state: State<FeedUiState>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // SpaceBetween pushes the dot-and-title group to the start and the count to the end of the
        // full-width row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The clip comes before the background, so the 8 dp fill is drawn as a circle.
                Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(Color(0xFFFF2D55)))

                Text(stringResource(R.string.feedscr_live_now), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = wbTextPrimary)
            }

            // The count is liveRooms.size, so it includes the room shown as the hero card; three
            // rooms show 3.
            Text(stringResource(R.string.feedscr_stream_count, state.value.liveRooms.size), fontSize = 13.sp, color = wbNeonBlue)
        }
    }
}
