/*
 * Gson model of a comment author that accepts both snake_case and camelCase keys, with getters
 * that pick a display name and turn the raw role JSON into text.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LegacyPostCommentAuthor(
    val username: String? = null,
    val displayName: String? = null,
    @SerializedName("display_name") val displayNameSnake: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl"]) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"]) val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"]) val premiumRoleRaw: JsonElement? = null
) {
    /**
     * Computed on each read: a non-blank displayName wins, then a non-blank display_name, then
     * username even if blank, else "User"; e.g. displayName " " with username "ana" yields "ana".
     */
    val effectiveDisplayName: String
        get() = displayName?.takeIf { it.isNotBlank() }
            ?: displayNameSnake?.takeIf { it.isNotBlank() }
            ?: username
            ?: "User"

    /**
     * Recomputed on each read by passing the raw role element to premiumRoleText.
     */
    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)
}
