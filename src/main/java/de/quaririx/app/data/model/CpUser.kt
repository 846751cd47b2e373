/*
 * Builds lightweight user cards from loosely shaped Gson JSON objects, using defaults for missing
 * optional fields, and exposes a display name.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonObject

/**
 * Lightweight user card.
 * Parsing accepts several alternative key names for each field, e.g.
 * `username`, `user` or `name`, and `avatar_url`, `avatarUrl` or `avatar`.
 */
data class CpUser(
    val id: Int = 0,
    val username: String = "",
    val displayName: String? = null,
    val avatarUrl: String? = null,
    val avatarColor: String? = null,
    val verified: Boolean = false,
    val isSelf: Boolean = false,
    val isFollowing: Boolean = false,
    val reason: String? = null
) {
    /**
     * A null or blank display name falls back to username, so displayName "  " with username "u1"
     * yields "u1".
     */
    val name: String get() = displayName?.takeIf { it.isNotBlank() } ?: username

    companion object {
        fun from(json: JsonObject?): CpUser? {
            json ?: return null
            // A null object, or one where none of the username keys gives a value, yields null
            // instead of a card with an empty username.
            val username = json.cpStr("username", "user", "name") ?: return null
            // Only username is required: id defaults to 0, the three flags default to false, and
            // the avatar URL goes through cpAbsoluteUrl.
            return CpUser(
                id = json.cpInt("id", "user_id", "userId") ?: 0,
                username = username,
                displayName = json.cpStr("display_name", "displayName"),
                avatarUrl = json.cpStr("avatar_url", "avatarUrl", "avatar").cpAbsoluteUrl(),
                avatarColor = json.cpStr("avatar_color", "avatarColor"),
                verified = json.cpBool("verified", "is_verified") ?: false,
                isSelf = json.cpBool("is_self", "isSelf") ?: false,
                isFollowing = json.cpBool("is_following", "isFollowing", "followed", "following") ?: false,
                reason = json.cpStr("reason")
            )
        }
    }
}
