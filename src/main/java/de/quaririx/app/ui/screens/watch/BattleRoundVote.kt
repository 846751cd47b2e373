/*
 * One voting round: status, optional start and end times, options and an optional selection.
 */
package de.quaririx.app.ui.screens.watch

data class BattleRoundVote(
    val id: String,

    val status: String,

    val startedAt: Long?,

    val endsAt: Long?,

    val selected: String?,
    val options: List<BattleRoundVoteOption>,
)
