package de.quaririx.app.streaming

/** Like-Stand eines Gastes in einem Raum. */
data class GastLikeStand(val roomId: String, val username: String, val count: Int)
