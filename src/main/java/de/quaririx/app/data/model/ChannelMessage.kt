/*
 * Models one channel chat message, deriving display values by preferring each flat field and
 * falling back to the nested author when that field is blank or null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ChannelMessage(
    val id: Int = 0,
    @SerializedName("channel_id") val channelId: Int = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    val avatar: String? = null,
    val content: String = "",
    val type: String = "text",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("attachment_url") val attachmentUrl: String? = null,
    @SerializedName("attachment_thumb") val attachmentThumb: String? = null,
    val author: ChannelMessageAuthor? = null,
    val reactions: List<MessageReaction> = emptyList(),
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("is_edited") val isEdited: Boolean = false
) {
    val effectiveUsername: String
        get() = username.takeIf { it.isNotBlank() } ?: author?.username?.takeIf { it.isNotBlank() } ?: ""

    /**
     * Falls back to the effective username, so a message with no display name anywhere still shows
     * its username, or an empty string.
     */
    val effectiveDisplayName: String
        get() = displayName?.takeIf { it.isNotBlank() }
            ?: author?.displayName?.takeIf { it.isNotBlank() }
            ?: effectiveUsername

    /**
     * The author avatar is used only when the message's own avatar is null, even if that avatar is
     * blank.
     */
    val avatarUrl: String?
        get() = absoluteQuaririxMediaUrl(avatar ?: author?.avatarUrl)

    /**
     * The first non-null value wins; unlike the name fields, an empty string is not skipped.
     */
    val effectiveImageUrl: String?
        get() = imageUrl ?: attachmentUrl ?: attachmentThumb

    /**
     * The emoji takes priority; otherwise the civilization name is shortened, so "rome" becomes
     * "ROM".
     */
    val civBadge: String?
        get() = author?.civilizationEmoji?.takeIf { it.isNotBlank() }
            ?: author?.civilization?.takeIf { it.isNotBlank() }?.uppercase()?.take(3)

    val cosmeticIcon: String?
        get() = author?.cosmeticIcon?.takeIf { it.isNotBlank() }

    val purchasedBadge: String?
        get() = author?.badgeIcon?.takeIf { it.isNotBlank() }
}
