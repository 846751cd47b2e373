package de.quaririx.app.streaming

/** Ergebnis einer Lucky-Ziehung: Nutzer, Multiplikator, Gewinn und Emoji. */
data class LuckyResult(
    val username: String,
    val multiplier: Int,
    val winAmount: Long,
    val emoji: String,
)
