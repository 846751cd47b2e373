package de.quaririx.app.ui.screens.watch

/**
 * Stand eines laufenden Duells für das Feed-Grid.
 */
data class FeedDuellStand(
    val raum: String,
    val battleId: String,
    val gegner: String,
    val meinePunkte: Int = 0,
    val gegnerPunkte: Int = 0,
    /** Lokale Endzeit der laufenden Runde. */
    val endeLokal: Long = 0L,
    /** Aktuelle Runde. */
    val runde: Int = 1,
    val aktiv: Boolean = true,
    /** Username des Herausforderers; leer, wenn unbekannt. */
    val herausforderer: String = "",
) {
    /** Server-Seite ("left"/"right") für einen angetippten Raum. */
    fun serverSeite(raumAngetippt: String): String {
        // Links ist der Herausforderer; ohne bekannten Herausforderer ist der eigene Raum links.
        val istLinks = if (herausforderer.isNotBlank()) {
            // The challenger match ignores surrounding spaces and case. Every other room, the own
            // one included, maps to "right".
            raumAngetippt.trim().equals(herausforderer.trim(), ignoreCase = true)
        } else {
            // Only case is ignored here, so surrounding spaces make the rooms differ.
            raumAngetippt.equals(raum, ignoreCase = true)
        }
        return if (istLinks) "left" else "right"
    }
}
