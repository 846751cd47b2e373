/*
 * Holds numeric caps read from JSON keys; Kotlin callers that omit arguments get 12, 60, 365 and
 * 10.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialAgentLimits(
    @SerializedName("max_endpoints") val maxEndpoints: Int = 12,
    @SerializedName("max_posts_per_day") val maxPostsPerDay: Int = 60,
    @SerializedName("max_duration_days") val maxDurationDays: Int = 365,
    @SerializedName("max_generations_per_day") val maxGenerationsPerDay: Int = 10,
)
