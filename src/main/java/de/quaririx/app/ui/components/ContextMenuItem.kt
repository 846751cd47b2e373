/*
 * Holds one context menu entry: a label, an optional icon and a click action.
 */
package de.quaririx.app.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class ContextMenuItem(
    val label: String,
    val icon: ImageVector? = null,
    val onClick: () -> Unit
)
