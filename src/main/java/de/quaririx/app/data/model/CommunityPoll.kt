/*
 * Holds one poll read by Gson, mapping snake_case keys through SerializedName and nesting its
 * choices as CommunityPollOption entries; CommunityPollVoteResponse returns it after a vote.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent JSON keys leave these values in place.
 */
data class CommunityPoll(
    @SerializedName("poll_id") val pollId: Long = 0L,
    val question: String = "",
    @SerializedName("poll_type") val pollType: String = "single",
    val audience: String = "members",
    @SerializedName("results_visible") val resultsVisible: String = "always",
    @SerializedName("ends_at") val endsAt: String? = null,
    val closed: Boolean = false,
    @SerializedName("show_results") val showResults: Boolean = true,
    @SerializedName("total_votes") val totalVotes: Int? = null,
    @SerializedName("viewer_can_vote") val viewerCanVote: Boolean = false,
    @SerializedName("viewer_option_ids") val viewerOptionIds: List<Long> = emptyList(),
    val options: List<CommunityPollOption> = emptyList(),
)
