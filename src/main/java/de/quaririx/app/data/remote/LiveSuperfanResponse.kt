/*
 * Carries superfan status and offer data: active flag, expiry, count and goal, optional price,
 * currency and days, and a perks list.
 */
package de.quaririx.app.data.remote

data class LiveSuperfanResponse(
    val active:     Boolean = false,
    val expiresAt:  String? = null,
    val count:      Int = 0,
    val goal:       Int = 0,
    val price:      Int? = null,
    val currency:   String? = null,
    val days:       Int? = null,
    val perks:      List<String> = emptyList(),
)
