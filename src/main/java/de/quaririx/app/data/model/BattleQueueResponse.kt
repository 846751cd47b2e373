/*
 * Reply reporting success and queued state for a lobby, which defaults to "battle".
 */
package de.quaririx.app.data.model

data class BattleQueueResponse(
    val success: Boolean = false,
    val queued: Boolean = false,
    val lobby: String = "battle"
)
