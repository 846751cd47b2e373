package de.quaririx.app.ui.screens.wavelab

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** Ein Werkzeug im WaveLab-Raster: Symbol, Titel, Untertitel, Farbe und die Seite, die es öffnet. */
data class WaveLabFeature(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val color: Color,
    val url: String?,
)
