package de.quaririx.app.ui.components.duelllikes

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Werte eines aufsteigenden Herz-Icons.
 */
data class SteigHerz(
    val id: Long,
    /** Groesse in dp. */
    val groesse: Dp,
    val versatz: Float,
    val drift: Float,
    /** Flugzeit in ms. */
    val dauerMs: Int,
    val farbe: Color,
)
