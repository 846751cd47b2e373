/*
 * Describes one audience member, the element type of both the gifter and liker user lists; Gson's
 * SerializedName maps snake_case JSON keys onto the camelCase fields.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * class.
 */
data class StreamAudiencePerson(
    val id: Int? = null,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    @SerializedName("is_verified") val isVerified: Boolean = false,
    @SerializedName("premium_tier") val premiumTier: String? = null,
    val active: Boolean = false,
    @SerializedName("first_seen") val firstSeen: String? = null,
    @SerializedName("last_seen") val lastSeen: String? = null,
    val likes: Int = 0,
    val credits: Int = 0,
    val gifts: Int = 0,
    val rank: Int = 0,
    @SerializedName("guest_account") val guestAccount: Boolean = false,
)
