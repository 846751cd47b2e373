/*
 * A closed set of message kinds, so a when over them can cover every case; four carry no data and
 * three carry values.
 */
package de.quaririx.app.ui.screens.community.tiefraum

sealed class TiefraumMeldung {
    object Anfrage : TiefraumMeldung()
    object Geschlossen : TiefraumMeldung()
    object Gesperrt : TiefraumMeldung()
    object NurCiv : TiefraumMeldung()
    data class Willkommen(val name: String, val communityId: Int) : TiefraumMeldung()
    /**
     * The text is nullable, so a Fehler may come without any message.
     */
    data class Fehler(val text: String?) : TiefraumMeldung()

    data class Level(val n: Int) : TiefraumMeldung()
}
