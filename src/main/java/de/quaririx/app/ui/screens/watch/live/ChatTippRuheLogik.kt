package de.quaririx.app.ui.screens.watch.live

/**
 * Reine Logik für das Ruhen des Chat-Tipp-Panes – ohne Android, damit sie
 * direkt am Rechner testbar ist.
 */
object ChatTippRuheLogik {
    /** Liefert `kurzeListe`, sobald sie existiert, sonst `aktuell`. */
    fun <T> anzeige(aktuell: List<T>, kurzeListe: List<T>?): List<T> =
        kurzeListe ?: aktuell

    /** Das Pane ruht, sobald eine der beiden Bedingungen zutrifft. */
    fun ruht(ersteBedingung: Boolean, zweiteBedingung: Boolean): Boolean = ersteBedingung || zweiteBedingung
}
