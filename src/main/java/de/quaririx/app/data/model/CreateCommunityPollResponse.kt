/*
 * Carries the server's reply to poll creation, with both ids read from snake_case keys.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Built directly without arguments, it has ok false and zero ids.
 */
data class CreateCommunityPollResponse(
    val ok: Boolean = false,
    @SerializedName("poll_id") val pollId: Long = 0L,
    @SerializedName("feed_item_id") val feedItemId: Long = 0L,
    val status: String? = null,
    val error: String? = null
)
