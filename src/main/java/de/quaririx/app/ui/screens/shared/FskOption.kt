package de.quaririx.app.ui.screens.shared

import androidx.compose.ui.graphics.Color

// Eine FSK-Stufe mit Farbe + i18n-Schlüsseln (als Ressourcen-IDs).
data class FskOption(
    val stufe: String,
    val farbe: Color,
    val titel: Int,
    val info: Int,
)
