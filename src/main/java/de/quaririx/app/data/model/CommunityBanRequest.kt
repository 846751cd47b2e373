/*
 * Gson body for a ban request; every field except context is nullable and may be left unset.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityBanRequest(
    val username: String? = null,
    @SerializedName("user_id")
    val userId: Long? = null,
    val reason: String? = null,
    val context: String = "community",
    @SerializedName("expires_at")
    val expiresAt: String? = null,
)
