/*
 * Builds a quick-start panel with a heading row, a dismiss button and four action tiles laid out
 * as two rows of two. Each tile forwards its click to one of the caller's callbacks. The community
 * and chats tiles fall back to onDismiss when their callback is null, so all four tiles stay
 * clickable. The composable holds no state of its own and only passes the callbacks through.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun QuickStartOverlayContent(
    onDismiss: () -> Unit,
    onWatch: () -> Unit,
    onGoLive: () -> Unit,
    onCommunity: (() -> Unit)?,
    onChats: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The heading takes weight 1f, so it fills the space left after the dismiss button and
        // pushes that button to the right edge.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.sfeed_what_to_do),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = onDismiss, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)) {
                Text(stringResource(R.string.sfeed_not_now), fontSize = 13.sp)
            }
        }
        // Each tile gets weight 1f, so the two tiles in a row split the width equally after the 10
        // dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Only the watch tile passes primary = true.
            QuickStartAction(
                Icons.Filled.PlayCircle,
                stringResource(R.string.sfeed_watch),
                QuariRix,
                onWatch,
                Modifier.weight(1f),
                primary = true,
            )
            // The go-live tile uses a fixed color literal, not a named color value.
            QuickStartAction(
                Icons.Filled.Sensors,
                stringResource(R.string.sfeed_go_live),
                Color(0xFFFF375F),
                onGoLive,
                Modifier.weight(1f),
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // A null onCommunity does not hide the tile; tapping it then just closes the panel
            // through onDismiss, and the chats tile below works the same way.
            QuickStartAction(
                Icons.Filled.Groups,
                stringResource(R.string.sfeed_community),
                WavePurple,
                onCommunity ?: onDismiss,
                Modifier.weight(1f),
            )
            QuickStartAction(
                Icons.Filled.ChatBubble,
                stringResource(R.string.sfeed_chats),
                GoldColor,
                onChats ?: onDismiss,
                Modifier.weight(1f),
            )
        }
    }
}
