/*
 * Gson parses event state into this class, and SerializedName maps snake_case keys such as is_live
 * onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * When constructed without arguments, the lists are empty and the times and season are null.
 */
data class SpektakelState(
    @SerializedName("is_live") val isLive: Boolean = false,
    @SerializedName("next_event_at") val nextEventAt: String? = null,
    @SerializedName("event_ends_at") val eventEndsAt: String? = null,
    val factions: List<FactionStanding> = emptyList(),
    @SerializedName("top_streamers") val topStreamers: List<TopStreamer> = emptyList(),
    val schedule: List<EventSlot> = emptyList(),
    val season: SeasonInfo? = null,
    @SerializedName("week_ends") val weekEnds: String = ""
)
