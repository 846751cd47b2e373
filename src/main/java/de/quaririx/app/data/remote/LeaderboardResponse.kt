/*
 * Wraps a leaderboard list with an ok flag; both have defaults when absent.
 */
package de.quaririx.app.data.remote

data class LeaderboardResponse(
    val ok: Boolean = true,
    val leaderboard: List<LeaderboardEntry> = emptyList()
)
