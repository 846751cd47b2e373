/*
 * Reply listing the start queue entries for a lobby, with defaults for every field.
 */
package de.quaririx.app.data.model

data class BattleQueueListResponse(
    val success: Boolean = false,
    val queue: List<BattleQueueEntry> = emptyList(),
    val lobby: String = "battle"
)
