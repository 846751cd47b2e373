package de.quaririx.app.data.tiefraum

/** Ergebnis beim Aktivieren einer Kosmetik: [Ok] mit dem aktiven Loadout, [NichtFrei] oder [Fehler]. */
sealed class AktivErgebnis {
    data class Ok(val aktiv: Kosmetik) : AktivErgebnis()
    /**
     * Singletons, so callers can match them with is or ==.
     */
    object NichtFrei : AktivErgebnis()
    object Fehler : AktivErgebnis()
}
