/*
 * Draws a close icon at 18dp in white at 70% opacity; the null content description marks it
 * decorative, and without a RowScope receiver it fits any composable slot.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object HostStreamLambda32 {
    @Composable
    operator fun invoke() {
        Icon(
            Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White.copy(alpha = 0.7f),
        )
    }
}
