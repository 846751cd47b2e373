/*
 * Wraps a payout list, which defaults to an empty list.
 */
package de.quaririx.app.data.model

data class PayoutListResponse(
    val payouts: List<Payout> = emptyList()
)
