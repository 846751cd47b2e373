/*
 * Holds one leaderboard row: rank, name, points, events won and faction.
 */
package de.quaririx.app.ui.screens.gaming

data class LeaderboardEntry(
    val rank: Int,
    val username: String,
    val points: Int,
    val eventsWon: Int,
    val faction: String,
)
