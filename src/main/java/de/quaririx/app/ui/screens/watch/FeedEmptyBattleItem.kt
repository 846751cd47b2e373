/*
 * Draws a full-width tile for the empty feed that leads into battle mode. The tile is a gradient
 * box with a translucent border, holding a large glyph, a bold title above a dimmer hint, and a
 * trailing chevron. A tap anywhere on the tile calls onGoLive, and the caller decides what happens
 * next.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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

/**
 * Kachel zum Battlemodus im leeren Feed.
 * Ganze Kachel tippbar, ohne Klick-Indikation.
 */
@Composable
internal fun FeedEmptyBattleItem(onGoLive: () -> Unit) {
    // One shape object serves both clip and border, so the gradient fill and the outline follow
    // the same 16 dp corners.
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here. The first 16/8 dp padding sits outside clip and clickable, so
    // that margin stays transparent and ignores taps. The last 16 dp padding lies inside the
    // tappable area and only insets the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(shape)
            .background(
                Brush.horizontalGradient(
                    listOf(Color(0xFF1A0A2E), Color(0xFF2E1A0A))
                )
            )
            .border(1.dp, Color(0xFF6C63FF).copy(alpha = 0.4f), shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onGoLive,
            )
            .padding(16.dp),
    ) {
        // SpaceBetween pins the glyph-and-text group to the start of the row and the chevron to
        // its end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = "\u2694\ufe0f", fontSize = 36.sp)
                // Title and hint stack with no spacing between them. The 17 sp line height gives
                // the 12 sp hint room when it wraps onto more lines.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.sfeed_battle_mode),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = stringResource(R.string.sfeed_battle_mode_hint),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        lineHeight = 17.sp,
                    )
                }
            }
            // The chevron is decorative, so its contentDescription is null. It reuses the border's
            // base colour at full opacity.
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = null,
                tint = Color(0xFF6C63FF),
                modifier = Modifier.size(18.dp),
            )
        }
    }
}
