/*
 * Holds one direct-message conversation summary parsed by Gson, where each field accepts several
 * JSON key spellings through its alternates. The computed properties below turn the raw partner
 * and last-message fields into the values the app reads, such as the display name, the online flag
 * and the attachment label.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor, and keys absent
 * from the JSON keep these defaults: 0, an empty string, null or false.
 */
data class DMConversation(
    @SerializedName(value = "partner_id", alternate = ["partnerId", "id"])
    val partnerId: Int = 0,
    @SerializedName(value = "partner_username", alternate = ["partnerUsername", "username"])
    val partnerUsername: String = "",
    @SerializedName(value = "partner_avatar_color", alternate = ["partnerAvatarColor", "avatar_color", "avatarColor"])
    val partnerAvatarColor: String? = null,
    @SerializedName(value = "partner_avatar_url", alternate = ["partnerAvatarUrl", "avatar_url", "avatarUrl", "avatar", "profileImageUrl", "profile_image_url"])
    val partnerAvatarUrl: String? = null,
    @SerializedName(value = "partner_status", alternate = ["partnerStatus", "status", "presence"])
    val partnerStatus: String? = null,
    @SerializedName(value = "last_content", alternate = ["lastContent", "last_message", "lastMessage", "message", "content"])
    val lastContent: String? = null,
    @SerializedName(value = "last_at", alternate = ["lastAt", "last_message_time", "created_at", "createdAt"])
    val lastAt: String? = null,
    @SerializedName(value = "last_sender_id", alternate = ["lastSenderId", "sender_id", "senderId"])
    val lastSenderId: Int = 0,
    @SerializedName(value = "unread_count", alternate = ["unreadCount", "unread"])
    val unreadCount: Int = 0,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"])
    val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"])
    val premiumRoleRaw: JsonElement? = null,
    @SerializedName(value = "fixiert", alternate = ["pinned", "is_pinned"])
    val fixiert: Boolean = false,
    @SerializedName(value = "stummNachrichten", alternate = ["stumm", "muted", "stumm_nachrichten"])
    val stumm: Boolean = false
) {
    // Both username and effectiveDisplayName return partnerUsername unchanged.
    val username: String get() = partnerUsername
    val avatarUrl: String? get() = dmAbsoluteMediaUrl(partnerAvatarUrl)
    val effectiveDisplayName: String get() = partnerUsername
    // True only for the statuses online, live or busy; a null or any other status gives false.
    val isOnline: Boolean get() = partnerStatus in setOf("online", "live", "busy")
    val lastMessageAt: String? get() = lastAt
    // Media-only messages arrive as the "[media]" placeholder
    val lastMessage: String? get() = if (lastContent?.trim() == "[media]") "📎 Anhang" else lastContent
    // The role is kept as a raw JsonElement so any JSON shape parses, then passed to
    // premiumRoleText for text.
    val premiumRole: String? get() = premiumRoleText(premiumRoleRaw)
}
