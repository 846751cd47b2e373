/*
 * Plain immutable value holder; the data class supplies equality, copy and toString.
 */
package de.quaririx.app.data.tiefraum

data class Doppelstern(
    val stufe: Int,
    val enge: Float,
    val gemeinsameTage30: Int,
    val gemeinsameTageGesamt: Int,
    val golden: Boolean,
    val letzterGemeinsamerTag: String?,
)
