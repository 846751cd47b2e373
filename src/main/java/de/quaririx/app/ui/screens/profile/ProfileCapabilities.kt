/*
 * Bundles per-profile flags in one immutable value; the defaults allow going live and FSK use and
 * leave other flags false.
 */
package de.quaririx.app.ui.screens.profile

data class ProfileCapabilities(
    val canGoLive: Boolean = true,
    val canUseFsk: Boolean = true,
    val needsParentalConsent: Boolean = false,
    val hasCreatorActivity: Boolean = false,
    val hasShopSignal: Boolean = false,
    val premiumTier: String = "",
    val socialAgentEnabled: Boolean = false,
    val verificationPending: Boolean = false,
)
