/*
 * Draws a fixed-height rounded banner as a single lazy-list item, and a tap on it calls
 * onStartSetup. The banner shows a gradient behind a centered icon, a bold headline and a dimmer
 * subtitle. Both texts come from string resources, so they follow the device locale.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sensors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwText

internal class GoLiveContentItem(
    private val onStartSetup: () -> Unit,
) {
    @Composable
    fun LazyItemScope.ItemContent() {
        // The clip comes before clickable and background, so the touch ripple and the gradient are
        // both cut to the 20.dp rounded corners. The linear gradient uses its default start and
        // end, so it runs from top-left to bottom-right through the three colors. With 180.dp
        // height and contentAlignment Center, the column is centered in the box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(20.dp))
                .clickable(onClick = onStartSetup)
                .background(
                    Brush.linearGradient(
                        colors = listOf(Color(0xFF7C4DFF), bwAccent, Color(0xFF003366)),
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read only the two text lines.
                Icon(
                    imageVector = Icons.Filled.Sensors,
                    contentDescription = null,
                    tint = bwText,
                    modifier = Modifier.size(52.dp),
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.streams_go_live_now),
                    color = bwText,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp,
                )
                Spacer(Modifier.height(4.dp))
                // Alpha 0.75 keeps the subtitle in the same text color but lighter than the
                // headline.
                Text(
                    text = stringResource(R.string.streams_start_stream),
                    color = bwText.copy(alpha = 0.75f),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
