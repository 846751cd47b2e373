/*
 * Draws one fixed-size event tile in a lazy list, taking icon text, time text and a tint from the
 * triple at index and pinning them to opposite corners of a tinted box.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LazyItemScope.StreamEventCard(events: List<Triple<String, String, Color>>, index: Int) {
    // The triple is read in order as icon, time, colour; an index outside events throws
    // IndexOutOfBoundsException.
    val (icon, time, color) = events[index]
    // Clip comes before background so the fill keeps the 12 dp corners, and padding comes last so
    // it only insets the texts.
    Box(
        modifier = Modifier
            .width(110.dp).height(60.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color.copy(alpha = 0.18f))
            .border(1.dp, color.copy(alpha = 0.35f), RoundedCornerShape(12.dp))
            .padding(10.dp)
    ) {
        Text(icon, modifier = Modifier.align(Alignment.TopStart), fontSize = 18.sp)
        Text(time, modifier = Modifier.align(Alignment.BottomStart), color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}
