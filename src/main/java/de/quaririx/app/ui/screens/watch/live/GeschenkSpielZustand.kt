package de.quaririx.app.ui.screens.watch.live

/**
 * Live-Zustand des Geschenk-Spiels im Watch-Kontext.
 */
data class GeschenkSpielZustand(

    val aktiv: Boolean,

    val stufe: Int,

    val ziel: Int,

    val siege: Int,

    val siegZiel: Int,

    val runde: Int,

    val gefangenBis: Long,

    val aktualisiert: Long,

    val aktionen: List<GeschenkSpielAktion>,

    val json: String,
)
