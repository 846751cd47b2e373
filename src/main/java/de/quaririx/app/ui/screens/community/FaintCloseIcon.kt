/*
 * Provides a small close icon as a parameterless composable lambda that is created once and
 * reused.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Singleton für ein 14dp großes Close-Icon in halbtransparentem Weiß.
internal object FaintCloseIcon {
    /**
     * Because contentDescription is null, accessibility services treat the icon as decorative. Any
     * spoken label must come from the element that wraps it.
     */
    val icon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.5f),
            modifier = Modifier.size(14.dp)
        )
    }
}
