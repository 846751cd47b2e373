/*
 * Wraps one community feed item with an ok flag and optional error text.
 */
package de.quaririx.app.data.model

data class CommunityFeedItemResponse(
    val ok: Boolean = false,
    val item: CommunityFeedItem? = null,
    val error: String? = null
)
