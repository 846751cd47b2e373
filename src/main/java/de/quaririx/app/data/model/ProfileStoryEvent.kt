/*
 * Describes one planned story event; SerializedName maps the snake_case JSON keys onto camelCase
 * properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys keep them; dates remain unparsed strings.
 */
data class ProfileStoryEvent(
    val id: Long = 0,
    val title: String = "",
    val description: String = "",
    @SerializedName("event_type")
    val eventType: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    val status: String = "",
    @SerializedName("participant_count")
    val participantCount: Int = 0,
    @SerializedName("share_url")
    val shareUrl: String? = null
)
