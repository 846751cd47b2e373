/*
 * Holds a member insights reply: the members, a total, integer counts under each segments key, or
 * an error.
 */
package de.quaririx.app.data.model

data class CommunityMemberInsightsResponse(
    val ok: Boolean = false,
    val total: Int = 0,
    val segments: Map<String, Int> = emptyMap(),
    val members: List<CommunityMemberInsight> = emptyList(),
    val error: String? = null
)
