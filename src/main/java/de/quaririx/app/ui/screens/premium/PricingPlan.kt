/*
 * Describes one premium pricing option for display, including presentation flags and an optional
 * store product id.
 */
package de.quaririx.app.ui.screens.premium

data class PricingPlan(
    val tier: PremiumTier,
    val price: String,
    val period: String,
    val features: List<String>,
    val highlighted: Boolean = false,
    val badge: String? = null,
    val productId: String? = null,
    val yearly: String? = null,
)
