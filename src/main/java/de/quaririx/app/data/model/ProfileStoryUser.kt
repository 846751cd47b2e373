/*
 * Holds a user's profile fields as Gson reads them from JSON, mapping snake_case keys such as
 * display_name onto camelCase properties.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep id 0, an empty username, or
 * null; timestamps stay raw strings.
 */
data class ProfileStoryUser(
    val id: Long = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("last_seen") val lastSeen: String? = null,
    val civilization: String? = null,
    @SerializedName("civilization_name") val civilizationName: String? = null,
    @SerializedName("civilization_chosen_at") val civilizationChosenAt: String? = null
)
