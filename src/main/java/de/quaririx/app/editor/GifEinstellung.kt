package de.quaririx.app.editor

/**
 * GIF-Einstellung: ob sie aktiv ist und der gewaehlte Anbieter (optional).
 */
data class GifEinstellung(
    val aktiv: Boolean = false,
    val anbieter: String? = null,
)
