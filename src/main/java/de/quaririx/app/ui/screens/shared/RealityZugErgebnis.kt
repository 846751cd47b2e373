/*
 * Immutable value holding the links, oben and breite floats together with a RealityHilfslinien.
 */
package de.quaririx.app.ui.screens.shared

data class RealityZugErgebnis(
    val links: Float,
    val oben: Float,
    val breite: Float,
    val hilfe: RealityHilfslinien,
)
