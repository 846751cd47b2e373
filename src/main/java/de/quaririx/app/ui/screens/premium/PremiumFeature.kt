/*
 * Groups a premium feature's icon, title, description and tier as immutable values.
 */
package de.quaririx.app.ui.screens.premium

data class PremiumFeature(
    val icon: String,
    val title: String,
    val description: String,
    val tier: PremiumTier,
)
