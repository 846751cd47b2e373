package de.quaririx.app.streaming

/**
 * Mitglied eines Duetts.
 */
data class DuettMitglied(
    val username: String,
    val room: String,
    /** true = der Einladende. */
    val istEinladender: Boolean = false,
)
