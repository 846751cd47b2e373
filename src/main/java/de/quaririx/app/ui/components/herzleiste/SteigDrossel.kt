package de.quaririx.app.ui.components.herzleiste

/**
 * Drosselt das Aufsteigen von Herzen: eine Anfrage in zu kurzem Abstand wird einmal auf später
 * verschoben, weitere werden verworfen, solange die verschobene noch aussteht. Ab
 * [MAX_GLEICHZEITIG] gleichzeitigen Herzen wird ebenfalls verworfen.
 */
internal class SteigDrossel {

    /** Was mit einer einzelnen Anfrage passiert. */
    enum class Entscheidung { JETZT, SPAETER, VERWERFEN }

    /** Weit in der Vergangenheit, ohne beim Abziehen überzulaufen. */
    private var letzte: Long = Long.MIN_VALUE / 2
    /**
     * This is cleared only by `warteErledigt`, never by `anfrage` itself.
     */
    private var warte: Boolean = false

    /**
     * @param sofort umgeht die Abstandsprüfung
     * @param zeitpunkt Zeitpunkt der Anfrage in ms
     * @param anzahl Herzen auf der Strecke (Obergrenze [MAX_GLEICHZEITIG])
     */
    fun anfrage(sofort: Boolean, zeitpunkt: Long, anzahl: Int): Entscheidung {
        // The first early request is deferred and leaves `letzte` unchanged. Every later early
        // request is dropped until `warteErledigt` runs.
        if (!sofort && zeitpunkt - letzte < ABSTAND_MS) {
            return if (warte) Entscheidung.VERWERFEN else {
                warte = true
                Entscheidung.SPAETER
            }
        }
        // The timestamp is updated even when the cap below drops the request. A `sofort` request
        // also resets the spacing.
        letzte = zeitpunkt
        // Zu viele Herzen gleichzeitig unterwegs.
        return if (anzahl >= MAX_GLEICHZEITIG) Entscheidung.VERWERFEN else Entscheidung.JETZT
    }

    /** Gibt den Platz für die nächste verschobene Anfrage frei. */
    fun warteErledigt() {
        warte = false
    }

    companion object {
        /** Mindestabstand zwischen zwei aufsteigenden Herzen. */
        const val ABSTAND_MS: Long = 110L

        /** Wartezeit, nach der eine verschobene Anfrage nachgereicht wird. */
        const val NACHREICHEN_MS: Long = 120L

        /** Obergrenze gleichzeitig aufsteigender Herzen. */
        const val MAX_GLEICHZEITIG: Int = 36
    }
}
