/*
 * One page of a feed, read through Gson: the tab defaults to "all" and arrives with the list of
 * tabs and the items, and next_cursor together with has_more tells whether another page follows.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedResponse(
    val ok: Boolean = false,
    val community: Community? = null,
    val tab: String = "all",
    val tabs: List<CommunityFeedTab> = emptyList(),
    val items: List<CommunityFeedItem> = emptyList(),
    val locked: Boolean = false,
    @SerializedName("next_cursor") val nextCursor: String? = null,
    @SerializedName("has_more") val hasMore: Boolean = false,
    val source: String? = null,
    val error: String? = null,
)
