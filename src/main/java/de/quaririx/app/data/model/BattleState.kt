package de.quaririx.app.data.model

data class BattleState(
    val opponents: List<BattleOpponent> = emptyList(),
    val status: BattleStatus = BattleStatus.PENDING,
    val myScore: Int = 0,
    val battleId: String = "",
    val durationSeconds: Int = 300,
    val startedAt: Long = 0L,
    val endeLokal: Long = 0L,
    val bonusActive: Boolean = false,
    val bonusSecondsLeft: Int = 0,
    val bonusMultiplier: Float = 2.0f,
    val winStreak: Int = 0,
    val round: Int = 1,
    val maxRounds: Int = 5,
    val teams: Map<String, BattleTeam> = emptyMap()
) {
    /** Score des ersten Gegners, 0 wenn keiner vorhanden ist. */
    val opponentScore: Int get() = opponents.firstOrNull()?.score ?: 0
    /**
     * Empty when no opponent exists.
     */
    val opponentUsername: String get() = opponents.firstOrNull()?.username ?: ""
    /** Wahr wenn mehr als ein Gegner vorhanden ist. */
    val isMultiBattle: Boolean get() = opponents.size > 1
    /** Summe aller Gegner-Scores. */
    val totalOpponentScore: Int get() = opponents.sumOf { it.score }
    /** Anteil des eigenen Scores, begrenzt auf 0.1–0.9; 0.5 solange niemand gepunktet hat. */
    val myScoreRatio: Float
        get() {
            // This sums every opponent, so in a multi-battle the ratio is against their combined
            // score.
            val total = totalOpponentScore + myScore
            // Example: 30 against 10 gives 0.75; 50 against 0 gives 1.0, clamped to 0.9.
            return if (total == 0) 0.5f else (myScore.toFloat() / total).coerceIn(0.1f, 0.9f)
        }
}
