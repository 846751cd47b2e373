package de.quaririx.app.pip

/** Ein Bildschirm, der sich als PiP-Quelle angemeldet hat. Pur + testbar. */
data class PipKandidat(val seq: Long, val quelle: PipQuelle)
