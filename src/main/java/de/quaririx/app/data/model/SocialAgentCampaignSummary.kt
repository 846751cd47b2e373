/*
 * One campaign record read by Gson; because every field has a default, a missing key leaves it at
 * 0 or an empty string.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialAgentCampaignSummary(
    val id: Long = 0,
    val title: String = "",
    val result: String = "",
    val status: String = "",
    @SerializedName("posts_per_day")
    val postsPerDay: Int = 0,
    @SerializedName("duration_days")
    val durationDays: Int = 0,
    val platforms: String = "",
    @SerializedName("created_at")
    val createdAt: String = "",
)
