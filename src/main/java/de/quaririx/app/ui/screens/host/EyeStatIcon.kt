/*
 * Draws a small eye icon, 13 dp square and tinted cyan, as a stat marker; its null content
 * description makes it decorative, so screen readers skip it.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object EyeStatIcon {
    @Composable
    fun invoke() {
        // Same 13 dp size and null description as LikesStatIcon; only the image and tint differ.
        Icon(
            Icons.Filled.Visibility,
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = Color(0xFF7DF6FF),
        )
    }
}
