/*
 * Outgoing payout request body; credits, method and details are all required.
 */
package de.quaririx.app.data.model

data class PayoutRequest(
    val credits: Long,
    val method: String,
    val details: String
)
