/*
 * Draws a one-row summary of the selected OrbitTab: a circular icon badge, the tab label, an
 * optional loading spinner and a down arrow whose rotation comes from a State. The compact flag
 * shrinks padding, gaps, badge, icon and text sizes, and it drops the caption under the label. The
 * State is passed in rather than its value, so only the arrow's layer depends on it.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun OrbitTabFlyoutContent(
    compact: Boolean,
    accent: Color,
    isLoading: Boolean,
    arrowRotation: State<Float>,
    selectedTab: OrbitTab,
) {
    // Sizes switch on compact. For example, compact uses 8 dp by 6 dp padding with 7 dp gaps,
    // while the full row uses 10 dp by 8 dp padding with 10 dp gaps.
    Row(
        modifier = Modifier
            .padding(
                horizontal = if (compact) 8.dp else 10.dp,
                vertical = if (compact) 6.dp else 8.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 7.dp else 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is filled with the accent at 12% alpha and ringed by a 1 dp accent border at
        // 42% alpha, so the full-accent icon inside stands out.
        Box(
            modifier = Modifier
                .size(if (compact) 25.dp else 34.dp)
                .clip(CircleShape)
                .background(accent.copy(alpha = 0.12f))
                .border(1.dp, accent.copy(alpha = 0.42f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, because the label text beside it already names
            // the tab.
            Icon(
                imageVector = orbitTabIcon(selectedTab),
                contentDescription = null,
                tint = accent,
                modifier = Modifier.size(if (compact) 14.dp else 19.dp),
            )
        }

        // weight(1f) gives the text column whatever width the badge, spinner and arrow leave free.
        // A long label is therefore ellipsized on one line instead of pushing the arrow out of the
        // row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                selectedTab.label,
                color = Color.White,
                fontSize = if (compact) 12.sp else 15.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The full layout adds a fixed Orbit caption under the label, in slightly faded
            // accent.
            if (!compact) {
                Text(
                    "Orbit",
                    color = accent.copy(alpha = 0.9f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // When the spinner appears, the weighted text column gives up the spinner's width plus one
        // gap, so the arrow stays at the row's end.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = accent,
                strokeWidth = 2.dp,
            )
        }

        Icon(
            imageVector = Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.9f),
            modifier = Modifier
                .size(19.dp)
                .graphicsLayer {
                    // Reading arrowRotation.value inside the graphicsLayer block defers the read
                    // to the layer. Rotation changes then update only that layer and do not
                    // recompose the whole row.
                    rotationZ = arrowRotation.value
                },
        )
    }
}
