package de.quaririx.app.ui.screens.watch.live

/**
 * Der gemeldete Kometen-Stand eines Raums.
 */
data class KometStand(
    val raum: String,
    val serverZeit: Long,
    val empfangen: Long,
    val komet: Komet?,
) {

    /** Ab dem Empfang hochgerechnete Server-Zeit; 0, solange keine Server-Zeit bekannt ist. */
    fun serverJetzt(jetzt: Long): Long = if (serverZeit > 0) jetzt - empfangen + serverZeit else 0
}
