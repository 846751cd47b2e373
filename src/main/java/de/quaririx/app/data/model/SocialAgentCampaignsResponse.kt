/*
 * Reply listing campaigns; campaigns stays an empty list when the key is absent.
 */
package de.quaririx.app.data.model

data class SocialAgentCampaignsResponse(
    val success: Boolean = false,
    val campaigns: List<SocialAgentCampaignSummary> = emptyList(),
)
