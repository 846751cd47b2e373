/*
 * Request body for creating a campaign, which Gson serializes with the snake_case keys given by
 * @SerializedName.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only targetAudience and message have defaults; platforms, formats and links are each a single
 * string.
 */
data class SocialAgentCampaignRequest(
    @SerializedName("project_name")
    val projectName: String,
    @SerializedName("target_audience")
    val targetAudience: String = "",
    val platforms: String,
    val formats: String,
    val links: String,
    val goal: String,
    @SerializedName("posts_per_day")
    val postsPerDay: Int,
    @SerializedName("duration_days")
    val durationDays: Int,
    val message: String = "",
)
