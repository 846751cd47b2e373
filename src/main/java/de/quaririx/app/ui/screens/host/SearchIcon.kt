/*
 * Draws the filled magnifier icon tinted white at 42 percent opacity.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun SearchIcon() {
    // No size modifier is passed, so Icon uses its default 24 dp size.
    Icon(
        Icons.Filled.Search,
        contentDescription = null,
        tint = Color.White.copy(alpha = 0.42f)
    )
}
