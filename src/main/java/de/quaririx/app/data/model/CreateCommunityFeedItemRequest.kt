/*
 * Request body for a community feed item: only body is required, and the defaults give a public
 * post priced at 0 credits, marked as a teaser, with no schedule.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CreateCommunityFeedItemRequest(
    val type: String = "post",
    val title: String? = null,
    val body: String,
    val visibility: String = "public",
    @SerializedName("price_credits") val priceCredits: Int = 0,
    @SerializedName("is_teaser") val isTeaser: Boolean = true,
    val status: String? = null,
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null
)
