/*
 * Holds one user's leaderboard row; every field has a default, so any field can be omitted when
 * constructing it.
 */
package de.quaririx.app.data.remote

data class LeaderboardEntry(
    val username: String = "",
    val display_name: String? = null,
    val avatar_url: String? = null,
    val avatar_color: String? = null,
    val is_verified: Boolean = false,
    val stream_count: Int = 0,
    val peak_viewers: Int = 0,
    val total_gifts: Int = 0,
    val rank: Int = 0,
    val premium_tier: String? = null
)
