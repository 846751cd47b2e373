/*
 * Describes a feed post's author as read from JSON, accepting several key spellings for the avatar
 * image and colour.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedAuthor(
    val id: Int = 0,
    val username: String? = null,
    val displayName: String? = null,
    @SerializedName("display_name") val displayNameSnake: String? = null,
    @SerializedName(
        value = "avatar_url",
        alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"]
    ) val avatarUrl: String? = null,
    @SerializedName(
        value = "avatar_color",
        alternate = ["avatarColor"]
    ) val avatarColor: String? = null
) {
    /**
     * Tries displayName, then display_name, skipping either when blank; then username, which is
     * used even if blank; then "Creator" only when all three are null.
     */
    val effectiveName: String
        get() = displayName?.takeIf { it.isNotBlank() }
            ?: displayNameSnake?.takeIf { it.isNotBlank() }
            ?: username
            ?: "Creator"
}
