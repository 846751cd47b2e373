/*
 * Holds a tile's left, top, width and height, plus a klein flag that sets ecke.
 */
package de.quaririx.app.ui.screens.shared

/**
 * Bildschirmlage einer Reality-Kachel.
 */
data class RealityKachelLage(
    val links: Float,
    val oben: Float,
    val breite: Float,
    val hoehe: Float,
    val klein: Boolean
) {
    /**
     * Recomputed on each read: 10 when klein is true, otherwise 12.
     */
    val ecke: Float get() = if (klein) 10f else 12f
}
