/*
 * Draws the filled pencil icon at 18 dp, tinted white at 56 percent opacity, slightly stronger
 * than the scissors icon's 45 percent.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun EditIcon() {
    // A null contentDescription marks the icon as decorative for accessibility.
    Icon(
        Icons.Filled.Edit,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = Color.White.copy(alpha = 0.56f)
    )
}
