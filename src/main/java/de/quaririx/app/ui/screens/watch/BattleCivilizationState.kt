/*
 * One battle's state: both rooms, optional civilization event text, each side with its resources,
 * and the current round vote.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Only the event fields have null defaults; resources must be given even when a side is null.
 */
data class BattleCivilizationState(
    val battleId: String,
    val challengerRoomId: String?,
    val challengedRoomId: String?,

    val civBattleId: Long? = null,

    val civBattleEventId: Long? = null,

    val civEventType: String? = null,

    val title: String? = null,
    val description: String? = null,
    val why: String? = null,

    val visibilityReason: String? = null,

    val mySide: String?,
    val left: BattleCivilizationSide?,
    val right: BattleCivilizationSide?,

    val leftResources: BattleCivilizationResources,
    val rightResources: BattleCivilizationResources,

    val round: BattleRoundVote?,

    val updatedAt: Long?,
)
