/*
 * Immutable live-mode choice with id, label, subtitle, icon, and enabled defaulting to true.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.vector.ImageVector

data class LiveModeOption(
    val id: String,
    val label: String,
    val subtitle: String,
    val icon: ImageVector,
    val enabled: Boolean = true,
)
