/*
 * One vote option with its label; its vote count defaults to zero.
 */
package de.quaririx.app.ui.screens.watch

data class BattleRoundVoteOption(
    val id: String,

    val label: String,

    val votes: Int = 0,
)
