/*
 * Immutable marker definition: id, width and description are required, while text and icon may be
 * null.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.ui.graphics.vector.ImageVector

data class MarkeDef(
    val id: String,
    val text: String?,
    val icon: ImageVector?,
    val breite: Float,
    val beschreibung: String,
)
