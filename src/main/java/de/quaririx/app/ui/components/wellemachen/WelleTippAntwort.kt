package de.quaririx.app.ui.components.wellemachen

/**
 * Semantische Mach-welle-Antriebs-Rückmeldung.
 */
sealed interface WelleTippAntwort {
    /** `welle`/`n`/`schwelle`/`rev`. */
    data class Ok(
        val n: Int?,
        val schwelle: Int?,
        val count: Long?,
        val welle: Boolean,
        val pause: Boolean,
        val session: String? = null,
        val roomId: String? = null,
        val rev: Long? = null,
    ) : WelleTippAntwort

    /** Fehler/Teilfehler: `error`. */
    data class Fehler(val error: String) : WelleTippAntwort

    /** Keine Verbindung. */
    data object KeineVerbindung : WelleTippAntwort
}
