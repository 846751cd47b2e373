package de.quaririx.app.editor

/**
 * Ein Glow-Effekt-Regler mit Wertebereich [min]..[max] und Standardwert [standard].
 */
data class GlowRegler(
    val id: String,
    val name: String,
    val min: Int = 0,
    val max: Int = 100,
    val standard: Int = 0,
)
