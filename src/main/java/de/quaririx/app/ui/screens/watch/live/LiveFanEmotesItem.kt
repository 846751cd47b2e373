/*
 * Renders the fan-emote heading and one row of up to ten emote tiles taken from the fanclub
 * response. Every tile gets equal width through weight, with 6dp gaps between tiles. An emote's
 * unlocked flag decides whether it shows at full opacity or dimmed with a minimum-level badge.
 * Content is an extension on LazyItemScope, so it only runs inside a lazy list item.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveFanclubResponse

/**
 * Fan-Emotes mit Level-Gate (bis zu 10).
 */
class LiveFanEmotesItem(
    private val response: LiveFanclubResponse,
) {
    @Composable
    internal fun LazyItemScope.Content() {
        Text(
            stringResource(R.string.live_blaetter_fan_emotes),
            style = BlattTextM,
        )
        Abstand(6)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // take(10) caps the row at ten tiles, and the forEach builds one weighted tile per
            // emote. For example, four emotes split the full width into four equal tiles minus
            // three 6dp gaps. An empty list leaves the heading above an empty row.
            response.emotes.take(10).forEach { e ->
                Box(
                    Modifier
                        .weight(1f)
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.05f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        e.emoji,
                        fontSize = 18.sp,
                        modifier = if (e.unlocked) {
                            Modifier.alpha(1f)
                        } else {
                            Modifier.alpha(0.3f)
                        },
                    )
                    // The badge sits over the emoji in the box's bottom-end corner with 2dp
                    // padding, so minLevel 5 shows "5L".
                    if (!e.unlocked) {
                        Text(
                            "${e.minLevel}L",
                            style = BlattKlein.copy(fontSize = 8.sp),
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(2.dp),
                        )
                    }
                }
            }
        }
    }
}
