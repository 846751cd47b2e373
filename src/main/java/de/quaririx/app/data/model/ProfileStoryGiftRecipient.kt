/*
 * Holds one gift recipient parsed by Gson: SerializedName maps the snake_case JSON keys, and any
 * missing key keeps its constructor default.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ProfileStoryGiftRecipient(
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val gifts: Int = 0,
    @SerializedName("last_at") val lastAt: String? = null,
)
