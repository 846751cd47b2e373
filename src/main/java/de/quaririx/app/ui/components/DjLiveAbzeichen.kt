/*
 * Draws a fixed badge reading the headphone emoji and "DJ LIVE" in small bold white text on a
 * rounded violet pill.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DjLiveAbzeichen(modifier: Modifier = Modifier) {
    // Clip comes before background so the violet fill takes the rounded shape. Padding comes after
    // background, so the padding area is filled too.
    Text(
        "🎧 DJ LIVE",
        modifier = modifier.clip(RoundedCornerShape(6.dp)).background(Color(0xFF6C63FF)).padding(horizontal = 8.dp, vertical = 3.dp),
        color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold
    )
}
