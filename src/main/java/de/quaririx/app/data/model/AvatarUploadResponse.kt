/*
 * Reads the avatar URL from avatar_url, avatarUrl, url or path, and is null when none of these
 * keys is present.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class AvatarUploadResponse(
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl", "url", "path"]) val avatarUrl: String? = null
)
