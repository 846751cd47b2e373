/*
 * Describes one person in a live ranking list; Gson's SerializedName maps the snake_case JSON keys
 * display_name, avatar_url and avatar_color, while every other field is read under its own name.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class LivePerson(
    val rank: Int? = null,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val points: Long? = null,
    val score: Long? = null,
    val live: Boolean? = null,
    val tier: String? = null,
    val badge: String? = null,
    val activeUntil: String? = null
) {
    // Display name unless missing or blank, otherwise the username.
    val name: String get() = displayName?.ifBlank { null } ?: username
}
