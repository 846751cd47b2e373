/*
 * Battle opponent; score defaults to zero and civEmoji to crossed swords.
 */
package de.quaririx.app.data.model

data class BattleOpponent(
    val username: String,
    val score: Int = 0,
    val civEmoji: String = "⚔️"
)
