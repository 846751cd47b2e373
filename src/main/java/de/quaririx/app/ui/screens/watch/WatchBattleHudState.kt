/*
 * Holds one immutable snapshot of a watched battle's names, scores, rounds, timer and bonus
 * values, compared by value and updated through data-class copy.
 */
package de.quaririx.app.ui.screens.watch

/**
 * startedAt defaults to the clock millis at construction, so two otherwise equal instances made
 * apart are not equal.
 */
data class WatchBattleHudState(
    val myRoom: String,
    val opponentRoom: String,
    val myScore: Int = 0,
    val opponentScore: Int = 0,
    val round: Int = 1,
    val maxRounds: Int = 1,
    val secondsLeft: Int = 0,
    val bonusMultiplier: Float = 0f,
    val bonusSekunden: Int = 0,
    val civBonusText: String = "",
    val active: Boolean = true,
    val startedAt: Long = System.currentTimeMillis(),
    val durationSeconds: Int = 300,
    val battleId: String = "",
    val endeLokal: Long = 0
)
