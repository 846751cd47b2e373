/*
 * Gson-mapped member entry with identity, avatar details and that member's points and event count.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityActivityTopMember(
    @SerializedName("user_id") val userId: Long = 0L,
    val username: String = "",
    @SerializedName("display_name") val displayName: String? = null,
    @SerializedName(value = "avatar_url", alternate = ["avatarUrl"]) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor"]) val avatarColor: String? = null,
    val points: Int = 0,
    val events: Int = 0
)
