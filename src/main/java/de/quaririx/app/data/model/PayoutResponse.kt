/*
 * Holds Gson's decoding of a payout reply: success flag, payout id, credits, gross euros, PayPal
 * fee, euro estimate, status and messages.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class PayoutResponse(
    val ok: Boolean = false,
    @SerializedName("payout_id") val payoutId: Int? = null,
    val credits: Long? = null,
    @SerializedName("eur_gross") val eurGross: Double? = null,
    @SerializedName("paypal_fee") val paypalFee: Double? = null,
    @SerializedName("eur_estimate") val eurEstimate: Double? = null,
    val status: String? = null,
    val message: String = "",
    val error: String? = null
)
