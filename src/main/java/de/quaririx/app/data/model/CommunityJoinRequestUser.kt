/*
 * Profile of the user behind a join request; Gson reads avatar fields under either snake_case or
 * camelCase keys through alternate names.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityJoinRequestUser(
    val id: Long = 0,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName("avatar_url", alternate = ["avatarUrl"]) val avatarUrl: String? = null,
    @SerializedName("avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    val civilization: String? = null,
)
