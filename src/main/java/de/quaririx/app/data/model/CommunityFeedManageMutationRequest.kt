/*
 * Carries the fields of a feed entry mutation for Gson serialization, using snake_case keys for
 * the timing, price and teaser fields. Unset fields default to a public, approved, free,
 * non-teaser post.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityFeedManageMutationRequest(
    val type: String? = "post",
    val title: String? = null,
    val body: String? = null,
    val visibility: String? = "public",
    val status: String? = "approved",
    @SerializedName("starts_at") val startsAt: String? = null,
    @SerializedName("expires_at") val expiresAt: String? = null,
    @SerializedName("price_credits") val priceCredits: Int? = 0,
    @SerializedName("is_teaser") val isTeaser: Boolean? = false,
)
