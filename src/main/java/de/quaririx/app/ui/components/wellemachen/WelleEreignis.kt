package de.quaririx.app.ui.components.wellemachen

/**
 * Ein Ereignis eines Live-Raums.
 */
sealed interface WelleEreignis {
    /**
     * Declared here so the room can be read from any event without matching on its subtype;
     * session and rev exist only on some events.
     */
    val raum: String

    /** Raum verbunden. */
    data class Verbunden(override val raum: String) : WelleEreignis

    /**
     * `welle` — der Livezustand: Zahl ([count]) plus Teilnehmerstand
     * ([teilnehmer]).
     */
    data class Welle(
        override val raum: String,
        val session: String?,
        val count: Long,
        val teilnehmer: Int,
        /** Server-Zeitstempel, falls vorhanden. */
        val ts: Long?,
        /** Revisionsnummer des Raums, falls vorhanden. */
        val rev: Long? = null,
    ) : WelleEreignis

    /**
     * `schwung` — ein verbuchter Beitrag, mit n bis schwelle.
     *
     * [w]: das Gewicht des Schwungs, falls vorhanden.
     */
    data class Schwung(
        override val raum: String,
        val session: String?,
        val n: Int,
        val schwelle: Int?,
        val w: Long? = null,
        val fensterMs: Long? = null,
        val rev: Long? = null,
    ) : WelleEreignis
}
