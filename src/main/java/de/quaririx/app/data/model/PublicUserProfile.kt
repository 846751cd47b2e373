/*
 * Describes a user's public profile as read from JSON by Gson, where each annotated field accepts
 * several key spellings and any missing key keeps its constructor default.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class PublicUserProfile(
    val id: Int = 0,
    val username: String = "",

    @SerializedName(value = "display_name", alternate = ["displayName", "name"])
    val displayName: String? = null,

    @SerializedName(value = "avatar", alternate = ["avatar_url", "avatarUrl", "profileImageUrl", "profile_image_url"])
    val avatar: String? = null,

    @SerializedName(value = "is_verified", alternate = ["isVerified", "verified"])
    val isVerified: Boolean = false,

    @SerializedName(value = "verified_type", alternate = ["verifiedType"])
    val verifiedType: String? = null,

    @SerializedName(value = "is_following", alternate = ["isFollowing"])
    val isFollowing: Boolean = false,

    @SerializedName(value = "premium_tier", alternate = ["premiumTier"])
    val premiumTier: String? = null,

    @SerializedName(value = "db_role", alternate = ["dbRole", "role"])
    val premiumRoleRaw: JsonElement? = null
) {
    val avatarUrl: String?
        get() = absoluteQuaririxMediaUrl(avatar)

    /**
     * A null, empty or whitespace-only display name falls back to username, so a display name of "
     * " yields the username.
     */
    val effectiveDisplayName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: username

    /**
     * The role is held as a raw JsonElement so that any JSON shape deserializes, and
     * premiumRoleText turns it into text on each read.
     */
    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)
}
