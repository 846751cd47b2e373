/*
 * Gson-parsed reply carrying per-action totals and top members for one community over a window of
 * days.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityActivityResponse(
    val ok: Boolean = false,
    @SerializedName("community_id") val communityId: Int = 0,
    val days: Int = 7,
    @SerializedName("by_action") val byAction: List<CommunityActivityBreakdown> = emptyList(),
    @SerializedName("top_members") val topMembers: List<CommunityActivityTopMember> = emptyList(),
    val error: String? = null
)
