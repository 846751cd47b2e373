package de.quaririx.app.ui.components.duelllikes

/** Ein Schub fliegender Herzen fuer einen Raum eines Duells. */
data class DuellHerzSchub(
    val battleId: String,
    val roomId: String,
    val anzahl: Int,
)
