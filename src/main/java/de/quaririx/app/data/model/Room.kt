/*
 * Holds one live room as Gson parses it from JSON whose keys vary. Every parameter has a default,
 * so Kotlin generates a no-arg constructor and Gson keeps those defaults for absent keys. Several
 * values arrive twice under different keys, such as live and is_live, viewers and viewer_count,
 * and avatar_url and avatar, and computed properties choose between them in a fixed order. The
 * name getters build on effectiveUsername, and category text passes through cleanLabel so that
 * placeholder words count as absent.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class Room(
    val id: String = "",
    @SerializedName("host") val hostName: String = "",
    val username: String = "",
    val name: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName(
        value = "avatar_url",
        alternate = [
            "avatarUrl",
            "profileImageUrl",
            "profile_image_url",
            "creatorAvatarUrl",
            "creator_avatar_url",
            "hostAvatarUrl",
            "host_avatar_url",
        ],
    ) val avatarRaw: String? = null,
    @SerializedName(
        value = "avatar",
        alternate = ["profile_image", "profileImage"],
    ) val avatar: String? = null,
    val live: Boolean = false,
    @SerializedName("is_live") val isLiveField: Boolean = false,
    @SerializedName(
        value = "is_dj",
        alternate = ["isDj"],
    ) val isDj: Boolean = false,
    val viewers: Int = 0,
    @SerializedName("viewer_count") val viewerCount: Int = 0,
    val peers: Int = 0,
    val title: String? = null,
    val category: String = "normal",
    @SerializedName("category_label") val categoryLabel: String? = null,
    @SerializedName("content_rating") val contentRating: String = "0",
    val rating: String = "FSK0",
    @SerializedName(
        value = "avatar_color",
        alternate = [
            "avatarColor",
            "creatorAvatarColor",
            "creator_avatar_color",
            "hostAvatarColor",
            "host_avatar_color",
        ],
    ) val avatarColor: String? = null,
    val likes: Int = 0,
    @SerializedName("is_verified") val isVerified: Boolean = false,
    @SerializedName("verified_type") val verifiedType: String? = null,
    @SerializedName("streamer_rank") val streamerRank: String? = null,
    @SerializedName("started_at") val startedAt: String? = null,
    val createdAt: Long? = null,
    @SerializedName("community_id") val communityId: Int? = null,
    @SerializedName("community_name") val communityName: String? = null,
    @SerializedName("community_avatar_color") val communityAvatarColor: String? = null,
    val visibility: String? = null,
    val civilization: String? = null,
    @SerializedName(
        value = "premium_tier",
        alternate = ["premiumTier"],
    ) val premiumTier: String? = null,
    @SerializedName(
        value = "db_role",
        alternate = ["dbRole", "role"],
    ) val premiumRoleRaw: JsonElement? = null,
    val liveGuest: String? = null,
    val battleOpponentRoom: String? = null,
) {
    // The role is kept as a raw JsonElement so that any JSON value type parses. premiumRoleText
    // converts it on every read, because this is a getter.
    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)

    // viewers wins only when it is positive. For example, viewers=0 with viewer_count=12 gives 12,
    // and both zero gives 0.
    val totalViewers: Int get() = if (viewers > 0) viewers else viewerCount
    val watchUrl: String get() = "https://streams.example/watch?room=$effectiveUsername"
    // Either flag set to true marks the room live, so a payload that sends only one of them still
    // counts.
    val isLive: Boolean get() = live || isLiveField
    val avatarUrl: String?
        get() {
            // avatar_url or its alternates take precedence over avatar. When both are null, the
            // getter returns null without calling the URL helper. A blank string is passed on
            // rather than treated as missing.
            val raw = avatarRaw ?: avatar ?: return null
            return absoluteQuaririxMediaUrl(raw)
        }

    val displayCategoryLabel: String?
        get() {
            // categoryLabel is tried first, then the raw category. For example, label "  " with
            // category "sport" gives "sport", while the default category "normal" yields null.
            val label = cleanLabel(categoryLabel)
            if (label != null) return label
            return cleanLabel(category)
        }

    // Only exact upper-case values match. "FSK0", the default and lower-case input all give an
    // empty string.
    fun ratingLabel(): String = when (rating) {
        "FSK18" -> "18+"
        "FSK16" -> "16+"
        "FSK12" -> "12+"
        else -> ""
    }

    val effectiveDisplayName: String
        get() {
            // A blank display name falls back to effectiveUsername, so this value is never null.
            val rawDisplay = displayName?.takeIf { it.isNotBlank() }
            return rawDisplay ?: effectiveUsername
        }
    val effectiveUsername: String
        get() {
            // The order is username, then host, then name, then id. For example, username "" with
            // host "h1" gives "h1". If all of them are blank, id is returned even when it is
            // itself empty.
            val rawUsername = username.takeIf { it.isNotBlank() }
            if (rawUsername != null) return rawUsername
            val rawHost = hostName.takeIf { it.isNotBlank() }
            if (rawHost != null) return rawHost
            return name.takeIf { it.isNotBlank() } ?: id
        }
    /** Effective username, followed by the live guest if there is one */
    val feedKey: String get() = "$effectiveUsername${if (liveGuest != null) "#gast:$liveGuest" else ""}"

    // This matches the raw category case-sensitively, without the trimming that cleanLabel does.
    // Unknown values give an empty string.
    fun categoryIcon(): String = when (category) {
        "fsk18" -> "🔞"; "battle" -> "⚔️"; "cooking" -> "🍳"; "sport" -> "⚽"; else -> ""
    }
    /** rudermann = 🚣, kapitaen = 🏴‍☠️, otherwise ⚓ */
    fun streamerRankIcon(): String = when (streamerRank) {
        "rudermann" -> "🚣"
        "kapitaen" -> "🏴‍☠️"
        else -> "⚓"
    }
    companion object {
        private fun cleanLabel(value: String?): String? {
            // The value is trimmed, and null or blank input returns null. Placeholder words are
            // rejected regardless of case, so " None " gives null while " Sport " gives "Sport".
            val clean = value?.trim()
                ?.takeIf { it.isNotBlank() }
                ?: return null
            return clean.takeUnless {
                it.equals("normal", ignoreCase = true) ||
                    it.equals("null", ignoreCase = true) ||
                    it.equals("undefined", ignoreCase = true) ||
                    it.equals("none", ignoreCase = true)
            }
        }
    }
}
