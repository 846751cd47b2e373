/*
 * Draws a 15 dp filled video camera icon with a fixed tint, as a plain composable lambda that can
 * fill an icon slot.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object VideocamIcon {
    /**
     * The tint is an ARGB literal, so it ignores theme colors. The description is null, which
     * marks the icon as decorative for accessibility services.
     */
    val content: @Composable () -> Unit = {
        Icon(
          imageVector = Icons.Filled.Videocam,
          contentDescription = null,
          modifier = Modifier.size(15.dp),
          tint = Color(0xFF6C63FF)
        )
    }
}
