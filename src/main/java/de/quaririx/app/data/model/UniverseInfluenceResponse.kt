/*
 * Carries one user's influence summary as parsed by Gson: all-time, daily and weekly totals,
 * ranked contributors, a per-action breakdown and an optional rank.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and JSON keys that are absent
 * keep these values.
 */
data class UniverseInfluenceResponse(
    val ok: Boolean = false,
    @SerializedName("user_id") val userId: Long = 0L,
    val username: String = "",
    @SerializedName("civilization_id") val civilizationId: String? = null,
    @SerializedName("total_influence") val totalInfluence: Int = 0,
    @SerializedName("daily_influence") val dailyInfluence: Int = 0,
    @SerializedName("weekly_influence") val weeklyInfluence: Int = 0,
    @SerializedName("top_contributors") val topContributors: List<UniverseInfluenceContributor> = emptyList(),
    @SerializedName("action_breakdown") val actionBreakdown: List<UniverseInfluenceBreakdown> = emptyList(),
    val rank: Int? = null
)
