package de.quaririx.app.ui.components.duelllikes

/** Ein einzelnes Like-Ereignis des Servers. */
data class DuellLikeEreignis(
    val battleId: String,
    val roomId: String,
    val count: Long,
    val n: Int,
)
