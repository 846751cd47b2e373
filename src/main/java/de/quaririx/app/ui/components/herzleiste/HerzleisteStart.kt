package de.quaririx.app.ui.components.herzleiste

/**
 * Start-Snapshot der Herzleiste: Live-Zustand, Sitzung, Gesamtzahl der Herzen, Bestenliste und
 * Revisionsnummer.
 */
data class HerzleisteStart(
    val live: Boolean,
    val session: String?,
    val count: Long,
    val top: List<TopLiker>,
    val rev: Long? = null,
)
