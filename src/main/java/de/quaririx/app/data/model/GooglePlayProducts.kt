/*
 * Holds the Google Play product IDs of subscriptions and credit packs, grouped into lists, and
 * maps a bought product ID to a server tier string. tierForProduct is the single mapping;
 * unlocksSocialAgent builds on it, so a change there moves both.
 */
package de.quaririx.app.data.model

object GooglePlayProducts {
    const val PREMIUM_MONTHLY = "de.quaririx.android.premium.monthly"
    const val PREMIUM_YEARLY = "de.quaririx.android.premium.yearly"
    const val PREMIUM_CREATOR_MONTHLY = "de.quaririx.android.premium.creator.mo"
    const val PREMIUM_PRO_MONTHLY = "de.quaririx.android.premium.pro.mo"
    const val PREMIUM_PLATIN_MONTHLY = "de.quaririx.android.premium.platin.mo"
    // Alte IDs werden nur noch bei der Tier-Zuordnung erkannt.
    private const val LEGACY_PREMIUM_CREATOR_MONTHLY = "de.quaririx.android.premium.creator.monthly"
    private const val LEGACY_PREMIUM_PRO_MONTHLY = "de.quaririx.android.premium.pro.monthly"
    private const val LEGACY_PREMIUM_PLATIN_MONTHLY = "de.quaririx.android.premium.platin.monthly"
    const val CREDITS_500 = "de.quaririx.android.credits.500"
    const val CREDITS_1500 = "de.quaririx.android.credits.1500"
    const val CREDITS_5000 = "de.quaririx.android.credits.5000"
    const val CREDITS_15000 = "de.quaririx.android.credits.15000"

    /** Subscription-Produkt-IDs. */
    val subscriptionProductIds: List<String> = listOf(
        PREMIUM_CREATOR_MONTHLY,
        PREMIUM_PRO_MONTHLY,
        PREMIUM_PLATIN_MONTHLY,
        PREMIUM_MONTHLY,
        PREMIUM_YEARLY,
    )

    /** Credit-Produkt-IDs. */
    val creditProductIds: List<String> = listOf(
        CREDITS_500,
        CREDITS_1500,
        CREDITS_5000,
        CREDITS_15000,
    )

    /**
     * Nine IDs, subscriptions first then credits; the legacy IDs are not included.
     */
    val all: List<String> = subscriptionProductIds + creditProductIds

    /** Map Play Product ID → Server-Premium-Tier. Null bei unbekannter ID. */
    fun tierForProduct(productId: String): String? {
        // Exact, case-sensitive match; credit IDs and any unknown string fall to else and give
        // null.
        return when (productId) {
            // Both generic premium IDs map to pro, the same tier as PREMIUM_PRO_MONTHLY.
            PREMIUM_MONTHLY,
            PREMIUM_YEARLY,
            -> "pro"

            PREMIUM_CREATOR_MONTHLY -> "creator"

            PREMIUM_PRO_MONTHLY -> "pro"

            PREMIUM_PLATIN_MONTHLY -> "platin"

            // Old IDs end in .monthly instead of .mo and map to the same tiers as their current
            // counterparts.
            LEGACY_PREMIUM_CREATOR_MONTHLY -> "creator"
            LEGACY_PREMIUM_PRO_MONTHLY -> "pro"
            LEGACY_PREMIUM_PLATIN_MONTHLY -> "platin"

            else -> null
        }
    }

    /** Der SocialAgent wird ausschließlich mit PLATIN freigeschaltet. */
    fun unlocksSocialAgent(productId: String): Boolean =
        tierForProduct(productId) == "platin"
}
