/*
 * Describes one community in an overview, with its colors, role, counters, channel ids and a
 * nested last message; @SerializedName maps snake_case keys to these properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, which lets Gson keep
 * these defaults for missing keys.
 */
data class UebersichtCommunity(
    val id: Int = 0,
    val name: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    @SerializedName("banner_url") val bannerUrl: String? = null,
    @SerializedName("accent_color") val accentColor: String? = null,
    val motto: String? = null,
    @SerializedName("is_public") val isPublic: Boolean = false,
    val role: String? = null,
    val unread: Int = 0,
    val mentions: Int = 0,
    @SerializedName("active_now") val activeNow: Int = 0,
    @SerializedName("last_channel_id") val lastChannelId: Int? = null,
    @SerializedName("first_channel_id") val firstChannelId: Int? = null,
    @SerializedName("last_message") val lastMessage: UebersichtNachricht? = null
)
