/*
 * Holds one community top-list member read from JSON with Gson, where the avatar URL is accepted
 * under several alternate keys and effectiveName falls back to the username.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent fields keep them; for example, a displayName of "  "
 * with username "user42" gives an effectiveName of "user42".
 */
data class CommunityTopMember(
    @SerializedName("user_id") val userId: Int = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName(
        value = "avatar_url",
        alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url"],
    )
    val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"])
    val avatarColor: String? = null,
    @SerializedName("title_key") val titleKey: String? = null,
    val xp: Int = 0,
    val level: Int = 1,
) {
    /** Angezeigter Name: Anzeigename, sonst Benutzername. */
    val effectiveName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: username
}
