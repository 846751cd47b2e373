package de.quaririx.app.data.editor

/**
 * Ergebnis des Stimmen-Entfernens: Clip-URL und ob Stimme erkannt wurde.
 *
 * @param erkannt Ob Stimme erkannt wurde.
 */
data class EntfernenErgebnis(
    val url: String,
    val erkannt: Boolean,
)
