/*
 * Holds one community feed entry as Gson reads it from JSON, with snake_case keys mapped through
 * @SerializedName. Several facts arrive under two alternative keys (body or caption, is_locked or
 * locked, unlock_price_credits or price_credits, type or item_type), and the computed properties
 * below merge each pair into one value. Because every constructor parameter has a default, keys
 * missing from the JSON keep those defaults.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedItem(
    val id: String = "",
    @SerializedName("feed_item_id") val feedItemId: Long = 0,
    @SerializedName("item_type") val itemType: String = "",
    val type: String = "",
    @SerializedName("community_id") val communityId: Int = 0,
    val visibility: String = "",
    val title: String = "",
    val body: String = "",
    val caption: String = "",
    val status: String = "approved",
    @SerializedName("is_locked") val isLocked: Boolean = false,
    val locked: Boolean = false,
    @SerializedName("price_credits") val priceCredits: Int = 0,
    @SerializedName("unlock_price_credits") val unlockPriceCredits: Int = 0,
    @SerializedName("reactions_count") val reactionsCount: Int = 0,
    @SerializedName("comments_count") val commentsCount: Int = 0,
    @SerializedName("viewer_reaction") val viewerReaction: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("pinned_until") val pinnedUntil: String? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("reports_count") val reportsCount: Int = 0,
    @SerializedName("open_reports_count") val openReportsCount: Int = 0,
    val author: CommunityFeedAuthor? = null,
    val live: CommunityFeedLive? = null,
    val clip: Clip? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("media_thumbnail_url") val mediaThumbnailUrl: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    val poll: CommunityPoll? = null,
    @SerializedName("event_id") val eventId: Long? = null,
    @SerializedName("event_status") val eventStatus: String? = null,
    @SerializedName("going_count") val goingCount: Int = 0,
    @SerializedName("maybe_count") val maybeCount: Int = 0,
    @SerializedName("viewer_status") val viewerStatus: String? = null,
    val source: String? = null
) {
    // A whitespace-only body counts as blank, so body "  " with caption "Hi" yields "Hi"; if both
    // are blank, the caption is returned.
    val effectiveBody: String get() = if (body.isBlank()) caption else body
    // Locked when either key is true; both must be false to count as unlocked.
    val effectiveLocked: Boolean get() = isLocked || locked
    // Only a positive unlock price wins: unlock 30 with price 50 gives 30, while unlock 0 (or
    // negative) with price 50 gives 50.
    val effectivePriceCredits: Int get() = if (unlockPriceCredits > 0) unlockPriceCredits else priceCredits
    // Prefers type and falls back to itemType only when type is blank.
    val effectiveType: String get() = if (type.isBlank()) itemType else type
}
