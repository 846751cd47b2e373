/*
 * One selectable app design, with its id, label and colors.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.ui.graphics.Color

internal data class AppDesignOption(
    val id: String,
    val label: String,
    val colors: List<Color>
)
