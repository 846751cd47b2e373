package de.quaririx.app.editor

/** Gewaehlter Look mit seiner Staerke. */
data class LookWahl(val id: String, val staerke: Float = 1f)
