package de.quaririx.app.streaming

/** Geschenk-Summe eines Nutzers in einem Raum. */
data class GeschenkSumme(val roomId: String, val username: String, val total: Long)
