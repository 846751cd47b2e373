package de.quaririx.app.ui.screens.host

/**
 * Eingehende Duell-Co-Host-Einladung.
 */
data class DuellCoHostEinladung(
    val battleId: String,
    val roomId: String,
    val from: String,
    val fromDisplay: String,
    val gueltigMs: Long,
    /** Zeitpunkt des Empfangs. */
    val empfangenUm: Long,
)
