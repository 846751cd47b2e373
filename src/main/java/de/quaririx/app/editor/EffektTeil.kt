/*
 * Holds one effect part tied to an anchor; every other field is optional or has a default.
 */
package de.quaririx.app.editor

data class EffektTeil(
    val anker: String,
    val bild: String? = null,
    val emoji: String? = null,
    val form: String? = null,
    val breite: Float = 0.5f,
    val dx: Float = 0f,
    val dy: Float = 0f,
    val drehtMit: Boolean = true,
    val farbe: String? = null,
)
