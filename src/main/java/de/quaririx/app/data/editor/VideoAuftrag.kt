package de.quaririx.app.data.editor

/**
 * Ein Auftrag für den Videoeditor. Der Status ist einer der Werte aus dem Companion.
 */
data class VideoAuftrag(
    val id: String,
    val konto: String?,
    val auftrag: String? = null,
    val status: String = SENDEN,    // senden/wartet/laeuft/fertig/laden/fehler
    val fortschritt: Float = 0f,
    val position: Int? = null,
    val geschaetztMin: Int? = null,
    val fehler: String? = null,
    val quelle: String? = null,
    val video: String? = null,
    val maske: String? = null,
    val zeitMs: Long = 0,
    val vorschau: String? = null,
    val ergebnis: String? = null,
    val erstellt: Long = System.currentTimeMillis(),
    val uebernommen: Boolean = false,
    val endgueltig: Boolean = false,
    val importiert: Boolean = false,
) {
    /**
     * Done only when the status is FERTIG and a result is set. FERTIG without ergebnis is not
     * done.
     */
    val fertig: Boolean get() = status == FERTIG && ergebnis != null
    /**
     * Every status except FERTIG and FEHLER counts as running, including LADEN.
     */
    val laeuft: Boolean get() = status == SENDEN || status == WARTET || status == LAEUFT || status == LADEN

    /** Nachholbar, wenn fehlgeschlagen, eine Auftragskennung vorhanden und nicht als endgueltig markiert. */
    val nachholbar: Boolean get() = status == FEHLER && auftrag != null && !endgueltig

    /**
     * Statuses are compared as plain strings, so an unknown value is neither running, done nor
     * nachholbar.
     */
    companion object {
        const val SENDEN = "senden"
        const val WARTET = "wartet"
        const val LAEUFT = "laeuft"
        const val FERTIG = "fertig"
        const val LADEN = "laden"
        const val FEHLER = "fehler"
    }
}
