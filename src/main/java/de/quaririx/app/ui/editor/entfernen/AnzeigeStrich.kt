package de.quaririx.app.ui.editor.entfernen

import androidx.compose.ui.geometry.Offset

/**
 * Data class, so strokes with equal fields compare equal and hash alike.
 */
data class AnzeigeStrich(
    val lasso: Boolean,
    val punkte: List<Offset>,
    val radiusRel: Float,
)
