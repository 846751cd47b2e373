package de.quaririx.app.ui.screens.host

/**
 * Ein empfangener Orbit-Stand, zusammen mit dem lokalen Zeitpunkt des Empfangs.
 */
data class OrbitZustand(
    val json: String,
    val battleId: String,
    val phase: String,
    val serverZeit: Long,
    val empfangen: Long,
    val raeume: Set<String>,
    val ehrenSieger: String? = null,
    val ergebnisSieger: String? = null,
    /** Ende der Ehrenrunde nach Server-Uhr; null, wenn keine laeuft. */
    val ehrenEndsAt: Long? = null,
    /** Ergebnis: Unentschieden. */
    val draw: Boolean = false,
    val ver: Long? = null,
    val folge: Long? = null,
    val vorbeiSeit: Long? = null,
) {
    // Schaetzt die aktuelle Serverzeit aus der lokalen Uhr; ohne Serverzeit die lokale Zeit.
    fun serverJetzt(jetzt: Long): Long =
        if (serverZeit > 0) jetzt - empfangen + serverZeit else jetzt

}
