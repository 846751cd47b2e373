/*
 * Join-request list envelope; missing keys leave ok false and requests empty.
 */
package de.quaririx.app.data.model

data class CommunityJoinRequestsResponse(
    val ok: Boolean = false,
    val requests: List<CommunityJoinRequestItem> = emptyList(),
    val error: String? = null,
)
