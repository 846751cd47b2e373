package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Request-Body mit Purchase-Token und Product-ID eines Google Play Kaufs.
 */
data class GooglePurchaseRequest(
    @SerializedName("purchaseToken") val purchaseToken: String,
    @SerializedName("productId") val productId: String,
)
