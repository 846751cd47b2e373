/*
 * Immutable value holder; the data class supplies equality, copy and toString.
 */
package de.quaririx.app.data.tiefraum

data class DoppelsternBahn(
    val sichtbar: Boolean,
    val radius: Float,
    val umlaufMs: Int,
    val golden: Boolean,
)
