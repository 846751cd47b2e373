/*
 * Gson avatar model that accepts several key spellings for the URL and the color, and keeps config
 * untyped.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MeAvatar(
    @SerializedName(value = "url", alternate = ["avatar_url", "avatarUrl", "profileImageUrl", "profile_image_url", "path"]) val url: String? = null,
    @SerializedName(value = "color", alternate = ["avatar_color", "avatarColor"]) val color: String = "#0066CC",
    val config: Any? = null
)
