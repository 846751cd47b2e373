/*
 * Tier entry where only tier is non-null (default empty) and the other fields are optional.
 */
package de.quaririx.app.data.remote

data class LiveBeschuetzerTier(
    val tier: String = "",
    val badge: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    val days: Int? = null,
)
