package de.quaririx.app.ui.screens.universe

import androidx.compose.ui.graphics.Color

/** Result of a civilization quiz. */
data class CivResult(
    val id:      String,
    val name:    String,
    val emoji:   String,
    val color:   Color,
    val tagline: String,
    val lore:    String = "",
    val benefits: List<String> = emptyList(),
)
