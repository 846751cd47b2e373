/*
 * Holds the immutable state of the social agent screen: a loading flag, separate busy flags for
 * saving, generating and queueing, the fetched premium, settings, endpoint, usage, limit and
 * campaign data, and an optional message with an error flag. A fresh instance starts with
 * isLoading true, the flags false, the lists empty and the nullable texts null.
 */
package de.quaririx.app.ui.screens.socialagent

import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.model.SocialAgentCampaignSummary
import de.quaririx.app.data.model.SocialAgentEndpoint
import de.quaririx.app.data.model.SocialAgentLimits
import de.quaririx.app.data.model.SocialAgentSettings
import de.quaririx.app.data.model.SocialAgentUsage

/**
 * Every field is a val, so an update means building a new instance, for example with copy.
 */
data class SocialAgentUiState(
    val isLoading: Boolean = true,
    val premiumStatus: PremiumStatusResponse = PremiumStatusResponse(),
    val settings: SocialAgentSettings = SocialAgentSettings(),
    val endpoints: List<SocialAgentEndpoint> = emptyList(),
    val usage: SocialAgentUsage = SocialAgentUsage(),
    val limits: SocialAgentLimits = SocialAgentLimits(),
    val campaigns: List<SocialAgentCampaignSummary> = emptyList(),
    val unlocked: Boolean = false,
    val isSaving: Boolean = false,
    val isGenerating: Boolean = false,
    val isQueueing: Boolean = false,
    val lastCampaignId: Long = 0L,
    val result: String? = null,
    val message: String? = null,
    val messageIsError: Boolean = false
) {
    val limit: Int get() = usage.limit
    /**
     * remaining is clamped at zero, so a usage.remaining of -3 reads as 0. limit and usedToday
     * pass the usage values through unchanged.
     */
    val remaining: Int get() = usage.remaining.coerceAtLeast(0)
    val usedToday: Int get() = usage.used
}
