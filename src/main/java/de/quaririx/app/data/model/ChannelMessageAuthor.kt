/*
 * Holds a channel message author as read by Gson, mapping snake_case JSON keys onto camelCase
 * properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * avatarUrl accepts avatar_url or any of its listed alternate keys, and avatarColor also accepts
 * avatarColor; because every parameter has a default, a key missing from the JSON keeps its
 * default.
 */
data class ChannelMessageAuthor(
    val id: Int = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"]) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    @SerializedName("cosmetic_icon") val cosmeticIcon: String? = null,
    @SerializedName("cosmetic_css") val cosmeticCss: String? = null,
    @SerializedName("civilization") val civilization: String? = null,
    @SerializedName("civilization_emoji") val civilizationEmoji: String? = null,
    @SerializedName("badge_icon") val badgeIcon: String? = null
)
