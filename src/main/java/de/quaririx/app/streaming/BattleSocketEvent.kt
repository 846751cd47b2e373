package de.quaririx.app.streaming

import de.quaririx.app.data.model.BattleOpponent
import de.quaririx.app.data.model.BattleTeam

/**
 * Eingehende Battle-Events vom Server.
 * Alle Felder außer type haben einen Default.
 */
data class BattleSocketEvent(
    val type: String,
    val opponent: String = "",
    val lobby: String = "",
    val durationSeconds: Int = 300,
    val myScore: Int = 0,
    val opponentScore: Int = 0,
    val battleId: String = "",
    val winner: String = "",
    val draw: Boolean = false,
    val secondsLeft: Int = 0,
    val round: Int = 1,
    val maxRounds: Int = 5,
    val kannVerlaengern: Boolean = false,
    val bonusMultiplier: Float = 2.0f,
    val scores: Map<String, Int> = emptyMap(),
    val opponents: List<BattleOpponent> = emptyList(),
    val actor: String = "",
    val scoreDelta: Int = 0,
    val teams: Map<String, BattleTeam> = emptyMap(),
    val endeLokal: Long = 0L,
)
