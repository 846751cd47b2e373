/*
 * Result of a social action as read by Gson, with defaults kept for absent fields. blocked stays
 * null unless the response sends it, while isBlocked falls back to false.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialActionResponse(
    val ok: Boolean = false,
    val action: String = "",
    @SerializedName("targetUserId") val targetUserId: Int = 0,
    @SerializedName("targetUsername") val targetUsername: String = "",
    @SerializedName("isFollowing") val isFollowing: Boolean = false,
    @SerializedName("isBlocked") val isBlocked: Boolean = false,
    @SerializedName("blocked") val blocked: Boolean? = null,
)
