/*
 * Decodes premium status and derives tier checks; the social agent is on for Platinum or through
 * the features list.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class PremiumStatusResponse(
    @SerializedName(value = "premium_active", alternate = ["is_premium"])
    val premiumActive: Boolean = false,
    @SerializedName(value = "premium_tier", alternate = ["tier", "plan"])
    val premiumTier: String? = null,
    @SerializedName(value = "premium_until", alternate = ["expires_at"])
    val premiumUntil: String? = null,
    val features: List<String> = emptyList()
) {
    /**
     * A null tier becomes an empty string, so later comparisons need no null checks.
     */
    val normalizedTier: String
        get() = (premiumTier ?: "").lowercase()

    /**
     * Example: tier "PLATINUM" normalizes to "platinum" and counts only while premiumActive is
     * true.
     */
    val isPlatin: Boolean
        get() = premiumActive && normalizedTier in setOf("platin", "platinum")

    val socialAgentEnabled: Boolean
        get() = isPlatin || features.any { it.equals("social_agent", ignoreCase = true) }
}
