/*
 * Represents one community as Gson parses it from JSON, with @SerializedName mapping snake_case
 * keys onto camelCase properties. Computed properties on top derive the avatar URL, the community
 * type and the caller's membership and ownership from those raw fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a community with no type or role set reads as a topic
 * community the caller neither belongs to nor owns.
 */
data class Community(
    val id: Int = 0,
    val name: String = "",
    val description: String? = null,
    val slogan: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("invite_code") val inviteCode: String? = null,
    @SerializedName("join_mode") val joinMode: String = "open",
    @SerializedName("is_public") val isPublic: Boolean = true,
    @SerializedName("guest_chat") val guestChat: Boolean = false,
    val locked: Boolean = false,
    val role: String? = null,
    @SerializedName("owner_id") val ownerId: Int = 0,
    @SerializedName("member_count") val memberCount: Int = 0,
    @SerializedName("unread_count") val unreadCount: Int = 0,
    @SerializedName("joined_at") val joinedAt: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val channels: List<Channel> = emptyList(),
    @SerializedName("community_type") val communityType: String = "topic_community",
    @SerializedName("creator_user_id") val creatorUserId: Int? = null,
    @SerializedName("stream_notify_enabled") val streamNotifyEnabled: Boolean = true,
    @SerializedName("universe_accent_color") val universeAccentColor: String? = null,
    @SerializedName("universe_banner_url") val universeBannerUrl: String? = null,
    @SerializedName("is_live") val isLive: Boolean = false,
    @SerializedName("is_member") val isMemberResponse: Boolean = false,
    @SerializedName("can_join") val canJoin: Boolean? = null,
    @SerializedName("has_rules") val hasRules: Boolean? = null,
    @SerializedName("requires_request") val requiresRequest: Boolean? = null,
    val rules: String? = null,
    val bio: String? = null,
) {
    // Computed on every read from bannerUrl, not from avatarColor, so avatar and banner come from
    // the same value.
    val avatarUrl: String?
        get() = absoluteQuaririxMediaUrl(bannerUrl)

    // Case-sensitive exact match, so the default "topic_community" or any other string gives
    // false.
    val isCreatorUniverse: Boolean
        get() = communityType == "creator_universe"

    // Either signal is enough: role "moderator" with isMemberResponse false still yields true.
    val isMember: Boolean
        get() = role != null || isMemberResponse
    // Exact match only, so a null role or any other role gives false.
    val isOwner: Boolean
        get() = role == "owner"
}
