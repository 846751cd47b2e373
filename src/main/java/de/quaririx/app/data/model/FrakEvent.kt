/*
 * Holds one event record parsed from JSON, with Gson's SerializedName mapping snake_case keys such
 * as start_date onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a key missing from the JSON leaves values like status
 * "upcoming" or participantCount 0.
 */
data class FrakEvent(
    val id: Int = 0,
    val name: String = "",
    val description: String? = null,
    @SerializedName("event_type") val eventType: String = "community",
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("end_date") val endDate: String? = null,
    val status: String = "upcoming",
    @SerializedName("participant_count") val participantCount: Int = 0,
    @SerializedName("prize_pool") val prizePool: String? = null,
    @SerializedName("target_audience") val targetAudience: String = "civ_members",
    @SerializedName("share_url") val shareUrl: String? = null
)
