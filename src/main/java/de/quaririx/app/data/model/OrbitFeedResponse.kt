/*
 * One page of feed results parsed by Gson. Every parameter has a default, so missing JSON keys
 * keep these values. nextCursor and hasMore read the snake_case keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class OrbitFeedResponse(
    val ok: Boolean = false,
    val tab: String = "orbit",
    val tabs: List<OrbitFeedTab> = emptyList(),
    val items: List<OrbitFeedItem> = emptyList(),
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    val ranking: String? = null,
)
