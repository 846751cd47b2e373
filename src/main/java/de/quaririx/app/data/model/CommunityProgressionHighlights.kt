/*
 * Pairs top members with clan summaries; Gson reads top_members into topMembers, and absent lists
 * stay empty.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityProgressionHighlights(
    @SerializedName("top_members") val topMembers: List<CommunityTopMember> = emptyList(),
    val clans: List<CommunityClanSummary> = emptyList()
)
