/*
 * Holds one live-stream entry of the community feed as read by Gson, where the same value may
 * arrive under a camelCase or a snake_case key. Every parameter has a default, so absent keys
 * leave empty or null values. The derived getters pick whichever variant was filled.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedLive(
    val roomId: String = "",
    @SerializedName("room_id") val roomIdSnake: String = "",
    val username: String = "",
    val displayName: String? = null,
    @SerializedName("display_name") val displayNameSnake: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"]) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    val viewers: Int = 0,
    @SerializedName("is_live") val isLiveSnake: Boolean = false,
    val isLive: Boolean = false,
    val category: String? = null,
    @SerializedName("category_label") val categoryLabel: String? = null,
    @SerializedName("started_at") val startedAt: String? = null,
) {
    // The first non-blank of the camelCase and snake_case variants, falling back to the username.
    val effectiveRoomId: String get() = roomId.takeIf { it.isNotBlank() } ?: roomIdSnake.takeIf { it.isNotBlank() } ?: username
    /**
     * Blank names are skipped like missing ones. For example, displayName "" with displayNameSnake
     * null and username "ana" yields "ana", and a blank username falls back to effectiveRoomId.
     */
    val effectiveDisplayName: String get() = displayName?.takeIf { it.isNotBlank() } ?: displayNameSnake?.takeIf { it.isNotBlank() } ?: username.takeIf { it.isNotBlank() } ?: effectiveRoomId
}
