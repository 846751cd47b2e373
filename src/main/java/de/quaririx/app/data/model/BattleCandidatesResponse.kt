/*
 * Holds battle candidates split into four lists, each empty by default; ok defaults to false.
 */
package de.quaririx.app.data.model

data class BattleCandidatesResponse(
    val ok: Boolean = false,
    val live: List<BattleCandidate> = emptyList(),
    val online: List<BattleCandidate> = emptyList(),
    val recent: List<BattleCandidate> = emptyList(),
    val treffer: List<BattleCandidate> = emptyList()
)
