/*
 * Draws a filled close icon tinted white at 65% opacity.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun GegnerWahlCloseIcon() {
    // A null contentDescription makes accessibility services treat the icon as decorative.
    Icon(
        Icons.Filled.Close,
        contentDescription = null,
        tint = Color.White.copy(alpha = 0.65f),
    )
}
