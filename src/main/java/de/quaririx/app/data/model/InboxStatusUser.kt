/*
 * Gson model of a user in an inbox status list, where the alternate names accept camelCase and
 * snake_case keys. Computed getters derive the shown name, avatar URL, role and online state from
 * the raw fields.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class InboxStatusUser(
    val id: Int = 0,
    val username: String = "",
    /** API: `displayName` oder `display_name`. */
    @SerializedName(value = "displayName", alternate = ["display_name"])
    val displayName: String? = null,
    /** API: `avatarUrl` (relativ oder absolut). */
    @SerializedName(
        value = "avatarUrl",
        alternate = ["avatar_url", "avatar", "profileImageUrl", "profile_image_url"],
    )
    val avatarUrl: String? = null,
    @SerializedName(value = "avatarColor", alternate = ["avatar_color"])
    val avatarColor: String? = null,
    val presence: String = "offline",
    @SerializedName(value = "statusText", alternate = ["status_text"])
    val statusText: String? = null,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"])
    val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"])
    val premiumRoleRaw: JsonElement? = null,
) {
    /**
     * Recomputed on each access by passing avatarUrl to absoluteQuaririxMediaUrl; nothing is
     * cached.
     */
    val absoluteAvatarUrl: String? get() = absoluteQuaririxMediaUrl(avatarUrl)

    /**
     * A blank displayName such as "  " falls back to username.
     */
    val effectiveDisplayName: String
        get() = displayName?.takeIf { it.isNotBlank() } ?: username

    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)

    /**
     * Only "online", "live" and "busy" count, compared case-sensitively; the default "offline"
     * gives false.
     */
    val isOnline: Boolean
        get() = presence in setOf("online", "live", "busy")
}
