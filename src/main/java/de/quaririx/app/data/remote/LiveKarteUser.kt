/*
 * Holds a user profile for Gson decoding, with snake_case JSON keys mapped to camelCase fields
 * through SerializedName, while every other field uses its Kotlin name as its JSON key.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, and counts start at
 * zero while optional texts start as null.
 */
data class LiveKarteUser(
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val bio: String? = null,
    val followers: Long = 0,
    val following: Long = 0,
    val level: Int = 0,
    val isHost: Boolean = false,
    val fanLevel: Int = 0,
    val superFan: Boolean = false,
    val beschuetzer: Boolean = false,
    val guardianTier: String? = null,
    val streamGiftRank: Int? = null,
    val streamGiftPoints: Long = 0,
    val community: LiveKarteCommunity? = null,
) {
    /** Anzeigename — display_name, sonst Username. */
    val name: String get() = displayName?.takeIf { it.isNotBlank() } ?: username
}
