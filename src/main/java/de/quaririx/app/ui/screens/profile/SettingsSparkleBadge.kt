/*
 * Draws a small sparkle icon centred on a faint, accent-tinted circle, sized to sit inside a row.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.bwAccent

private object SettingsSparkleBadge {
    @Composable
public operator fun RowScope.invoke() {
    // Modifier order matters: padding comes first, so the 14dp end gap lies outside the 30dp
    // circle (44dp total width), and clip comes before background, so the 14%-alpha tint fills
    // only the circle.
    Box(
        modifier = Modifier
            .padding(end = 14.dp)
            .size(30.dp)
            .clip(CircleShape)
            .background(bwAccent.copy(alpha = 0.14f)),
        contentAlignment = Alignment.Center,
    ) {
        // A 17dp icon in the 30dp box leaves 6.5dp on each side, and a null description keeps it
        // decorative.
        Icon(
            Icons.Default.AutoAwesome, null, tint = bwAccent,
            modifier = Modifier.size(17.dp),
        )
    }
}
}
