/*
 * Immutable tool entry: icon and label, defaulting to white tint, a no-op click and inactive.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class LiveTool(
    val icon: ImageVector,
    val label: String,
    val tint: Color = Color.White,
    val onClick: () -> Unit = {},
    val active: Boolean = false,
)
