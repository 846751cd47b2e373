package de.quaririx.app.streaming

/**
 * Daten eines Like-Pulses: Absender, Anzahl, Raum und Quelle.
 */
data class LikePulseData(
    val fromUsername: String = "",
    val count: Int = 0,
    val roomId: String = "",
    val source: String = "",
)
