/*
 * Gson result of a Play purchase; premiumTier is read from the key premium_tier, tier or plan,
 * whichever appears.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class GooglePurchaseResponse(
    val success: Boolean = false,
    val credits: Long = 0,
    @SerializedName("premium_active") val premiumActive: Boolean = false,
    @SerializedName("premium_tier", alternate = ["tier", "plan"])
    val premiumTier: String? = null,
    val message: String? = null,
)
