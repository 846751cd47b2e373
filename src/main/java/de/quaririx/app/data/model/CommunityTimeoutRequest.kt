/*
 * Request body that times out one user, by default for 600 seconds.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityTimeoutRequest(
    @SerializedName("user_id") val userId: Int,
    val seconds: Int = 600,
    val reason: String? = null
)
