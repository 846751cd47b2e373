/*
 * Closed set of outcomes for an account switch; only Fehler carries data, an optional reason
 * string.
 */
package de.quaririx.app.konten

/**
 * Ergebnis eines Kontowechsels.
 */
sealed interface WechselErgebnis {
    data object Fertig : WechselErgebnis
    data object UploadLaeuft : WechselErgebnis
    data object Grenze : WechselErgebnis
    data object Abgelaufen : WechselErgebnis
    data object Gesperrt : WechselErgebnis
    data class Fehler(val grund: String?) : WechselErgebnis
}
