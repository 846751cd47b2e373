package de.quaririx.app.domain.repository

/** Ergebnis eines Beitrittsversuchs. */
sealed class BeitrittErgebnis {
    /** Beitritt erfolgreich — ab jetzt Mitglied. */
    object Dabei : BeitrittErgebnis()

    /**
     * Beitritt abgewiesen, mit [status], optionalem Server-[code], der nötigen Stufe
     * [minLevel] und einer [meldung], soweit vorhanden.
     */
    data class Abgelehnt(
        val status: Int,
        val code: String?,
        val minLevel: Int?,
        val meldung: String?,
    ) : BeitrittErgebnis()

    /** Beitrittsanfrage gestellt. */
    object Anfrage : BeitrittErgebnis()

    /** Noch nicht berechtigt; [text]+[fassung] für die Regelbestätigung. */
    data class Regeln(val text: String, val fassung: String) : BeitrittErgebnis()
}
