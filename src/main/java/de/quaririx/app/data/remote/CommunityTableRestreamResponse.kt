/*
 * Restream reply with all fields nullable; per-target outcomes come as CommunityTableRestreamItem
 * lists under statuses or results.
 */
package de.quaririx.app.data.remote

data class CommunityTableRestreamResponse(
    val success: Boolean? = null,
    val communityId: String? = null,
    val room: String? = null,
    val active: Boolean? = null,
    val stopped: Int? = null,
    val statuses: List<CommunityTableRestreamItem>? = null,
    val results: List<CommunityTableRestreamItem>? = null,
    val error: String? = null,
)
