/*
 * Gift catalog payload: gift entries and a currency code defaulting to CREDITS.
 */
package de.quaririx.app.data.model

data class GiftCatalogResponse(
    val gifts: List<GiftEntry> = emptyList(),
    val currency: String = "CREDITS"
)
