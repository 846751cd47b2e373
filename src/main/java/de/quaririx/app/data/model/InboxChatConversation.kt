/*
 * Maps one chat conversation from inbox JSON into a DMConversation. Keys may arrive in camelCase
 * or snake_case variants, and Gson fills each field from any of the listed alternate names. The id
 * is kept as a raw JsonElement, and toDMConversation later resolves it into a numeric partner id
 * and copies the other fields across.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class InboxChatConversation(
    val id: JsonElement? = null,
    val username: String = "",
    @SerializedName(value = "avatarUrl", alternate = ["avatar_url", "avatar", "profileImageUrl", "profile_image_url"])
    val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColor: String? = null,
    val status: String? = null,
    @SerializedName(value = "last_content", alternate = ["lastContent", "lastMessage", "content"])
    val lastContent: String? = null,
    @SerializedName(value = "lastAt", alternate = ["last_at", "last_message_time", "created_at"])
    val lastAt: String? = null,
    @SerializedName(value = "lastSenderId", alternate = ["last_sender_id", "senderId"])
    val lastSenderId: Int = 0,
    @SerializedName(value = "unread_count", alternate = ["unreadCount", "unread"])
    val unreadCount: Int = 0
) {
    /**
     * Returns null for a blank username. Otherwise the trimmed name becomes partnerUsername and,
     * when id yields no integer, also feeds the fallback id.
     */
    fun toDMConversation(): DMConversation? {
        val name = username.trim()
        if (name.isBlank()) return null
        // Without a numeric id, "vela" gets a fixed id and other names a stable derived one
        val numericId = id.asIntOrNull() ?: if (name.equals("vela", true)) Int.MAX_VALUE - 42 else name.stableInboxId()
        // All other fields pass through unchanged, so a null avatar, status or timestamp stays
        // null.
        return DMConversation(
            partnerId = numericId,
            partnerUsername = name,
            partnerAvatarColor = avatarColor,
            partnerAvatarUrl = avatarUrl,
            partnerStatus = status,
            lastContent = lastContent,
            lastAt = lastAt,
            lastSenderId = lastSenderId,
            unreadCount = unreadCount,
        )
    }
}
