/*
 * Draws the standard close icon tinted white at 40% opacity; the null content description marks it
 * as decorative for accessibility services.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun ClipsFeedCloseIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = null,
        tint = Color.White.copy(alpha = 0.4f),
    )
}
