/*
 * Holds one community event decoded by Gson from snake_case JSON keys. Every field has a default,
 * so an omitted field keeps that value. It also derives a single attendee count.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityEvent(
    val id: Long = 0,
    @SerializedName("community_id")
    val communityId: Int = 0,
    val name: String = "",
    val title: String? = null,
    val description: String? = null,
    @SerializedName("event_type")
    val eventType: String = "community",
    val status: String = "scheduled",
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("prize_pool")
    val prizePool: Int = 0,
    @SerializedName("participant_count")
    val participantCount: Int = 0,
    @SerializedName("viewer_rsvp")
    val viewerRsvp: String? = null,
    @SerializedName("viewer_status")
    val viewerStatus: String? = null,
    @SerializedName("maybe_count")
    val maybeCount: Int = 0,
    @SerializedName("declined_count")
    val declinedCount: Int = 0,
    @SerializedName("rsvp_count")
    val rsvpCount: Int = 0,
) {
    /**
     * Uses the RSVP tally and falls back to the participant count when the tally is zero or
     * negative. For example, rsvpCount 0 with participantCount 12 gives 12, and rsvpCount 5 gives
     * 5.
     */
    val goingCount: Int
        get() = if (rsvpCount > 0) rsvpCount else participantCount
}
