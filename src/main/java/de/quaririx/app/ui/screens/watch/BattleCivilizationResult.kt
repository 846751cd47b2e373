/*
 * Records one battle's outcome: winner, draw flag, per-side progress and resources.
 */
package de.quaririx.app.ui.screens.watch

/**
 * Nullable winner, winnerSide and updatedAt have no defaults, so callers must pass them
 * explicitly.
 */
data class BattleCivilizationResult(
    val battleId: String,
    val civBattleId: Long? = null,
    val civEventType: String? = null,
    val winner: String?,
    val winnerSide: String?,
    val draw: Boolean = false,
    val leftProgress: Int,
    val rightProgress: Int,
    val leftResources: BattleCivilizationResources,
    val rightResources: BattleCivilizationResources,
    val updatedAt: Long?
)
