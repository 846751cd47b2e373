package de.quaririx.app.erwaehnung

/**
 * Ein ausgewählter Benutzer (ohne Anzeigebild).
 */
data class MarkierungWahl(
    val username: String,
    val displayName: String,
)
