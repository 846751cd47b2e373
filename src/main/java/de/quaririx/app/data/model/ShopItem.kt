/*
 * Holds one shop entry read by Gson, with defaults for absent fields. It derives display values
 * from these fields: a price label, an availability flag from active, and a currency tag.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class ShopItem(
    val id: Int = 0,
    val slug: String = "",
    val name: String = "",
    val description: String? = null,
    val category: String = "gift",
    val currency: String = "EUR",
    @SerializedName("price_credits") val priceCredits: Long = 0,
    @SerializedName("price_cents") val priceCents: Long = 0,
    val icon: String = "🎁",
    @SerializedName("animation_type") val animationType: String? = null,
    val active: Int = 1
) {
    val displayPrice: String
        get() = when {
            priceCredits > 0 -> "$priceCredits Credits"
            // Credits win when both prices are set. For example, 1250 cents formats as "€ 12.50",
            // and the decimal separator follows the default locale.
            priceCents > 0 -> "€ " + String.format("%.2f", priceCents / 100.0)
            else -> "Gratis"
        }

    val isAvailable: Boolean get() = active == 1

    val displayCurrency: String
        get() = when {
            // Slug checks come before the price check, so a funke item priced in credits still
            // shows FUNKEN.
            slug.startsWith("funke") -> "FUNKEN"
            slug.startsWith("rune") || slug == "runenstein" || slug == "ur_rune" -> "RUNEN"
            priceCredits > 0 -> "CREDITS"
            else -> "EUR"
        }
}
