/*
 * Holds fan-club membership, level, points, member count and emotes; nextLevelAt, price, currency
 * and giftName default to null, the rest to false, zero or empty.
 */
package de.quaririx.app.data.remote

data class LiveFanclubResponse(
    val member: Boolean = false,
    val level: Int = 0,
    val points: Long = 0L,
    val nextLevelAt: Long? = null,
    val memberCount: Int = 0,
    val price: Int? = null,
    val currency: String? = null,
    val giftName: String? = null,
    val emotes: List<LiveFanEmote> = emptyList(),
)
