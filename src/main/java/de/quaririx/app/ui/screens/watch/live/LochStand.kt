package de.quaririx.app.ui.screens.watch.live

/**
 * Ein Wurmloch-Stand. serverJetzt rechnet die aktuelle Serverzeit
 * mit jetzt - empfangen + serverZeit.
 */
data class LochStand(
    val raum: String,
    val an: Boolean,
    val serverZeit: Long,
    val empfangen: Long,
    val stufe: Int = 0,
    val slugLoch: String = "",
    val slugSchild: String = "",
    val schildMs: Long = 0,
    val teilnehmer: List<String> = emptyList(),
    val imLoch: List<String> = emptyList(),
    val geschuetzt: List<LochSchutz> = emptyList(),
) {
    // Ohne serverZeit gibt es keinen Wert, dann 0.
    fun serverJetzt(jetzt: Long): Long =
        if (serverZeit > 0L) jetzt - empfangen + serverZeit else 0L
}
