/*
 * Draws the filled scissors icon at 18 dp, tinted white at 45 percent opacity.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCut
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun ContentCutIcon() {
    // A null contentDescription marks the icon as decorative, so accessibility services announce
    // nothing for it.
    Icon(
        Icons.Filled.ContentCut,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.White.copy(alpha = 0.45f)
    )
}
