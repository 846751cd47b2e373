/*
 * Maps a follower row from JSON that may use camelCase or snake_case keys, and several avatar key
 * names, onto one model whose defaults fill any missing fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/** Neuer Follower in der Inbox-Übersicht. */
data class InboxFollowerUser(
    val id: Int = 0,
    val username: String = "",
    @SerializedName(value = "displayName", alternate = ["display_name"])
    val displayName: String? = null,
    @SerializedName(
        value = "avatarUrl",
        alternate = ["avatar_url", "avatar", "profileImageUrl", "profile_image_url"],
    )
    val avatarUrl: String? = null,
    @SerializedName(value = "followedAt", alternate = ["followed_at", "created_at"])
    val followedAt: String? = null,
) {
    /**
     * Computed on each read from avatarUrl and has no backing field, so Gson neither reads nor
     * writes it.
     */
    val absoluteAvatarUrl: String? get() = absoluteQuaririxMediaUrl(avatarUrl)

    /** A blank displayName falls back to username. */
    val effectiveDisplayName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: username
}
