/*
 * One user's influence total together with the profile fields needed to show them.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Display name and avatar fields may be null, while the other fields default to zero or an empty
 * string.
 */
data class UniverseInfluenceContributor(
    @SerializedName("user_id") val userId: Long = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("avatar_color") val avatarColor: String? = null,
    val influence: Int = 0
)
