package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for linking a gaming platform account.
 */
data class GamingLinkRequest(
    val platform: String,
    @SerializedName("platform_user_id")
    val platformUserId: String
)
