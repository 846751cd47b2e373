/*
 * Models a social snapshot reply read with Gson, where SerializedName maps snake_case JSON keys to
 * the camelCase counters and room data.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys absent from the JSON leave zero counts, a null room
 * snapshot and empty lists.
 */
data class SocialSnapshotResponse(
    val ok: Boolean = false,
    @SerializedName("online_users_count") val onlineUsersCount: Int = 0,
    @SerializedName("active_streams_count") val activeStreamsCount: Int = 0,
    @SerializedName("active_watch_sessions_count") val activeWatchSessionsCount: Int = 0,
    @SerializedName("room_social") val roomSocial: RoomSocialSnapshot? = null,
    val hints: List<SocialHint> = emptyList(),
    val promos: List<SocialPromoCard> = emptyList()
)
