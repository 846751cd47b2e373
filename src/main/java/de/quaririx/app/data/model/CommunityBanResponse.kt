/*
 * Gson-parsed ban result; every field has a default, so a missing key yields false, 0 or null.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityBanResponse(
    val ok: Boolean = false,
    val banned: Boolean = false,
    @SerializedName("user_id") val userId: Long = 0,
    val username: String? = null,
    val error: String? = null,
)
