/*
 * Request body for a social action, naming the target by id or username; optional fields left
 * unset stay null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class SocialActionRequest(
    val action: String,
    @SerializedName("targetUserId") val targetUserId: Int? = null,
    @SerializedName("targetUsername") val targetUsername: String? = null,
    val username: String? = null,
)
