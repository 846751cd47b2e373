/*
 * Reply to a campaign-creation request; since every field has a default, any key missing from the
 * JSON keeps that default.
 */
package de.quaririx.app.data.model

data class SocialAgentCampaignResponse(
    val success: Boolean = false,
    val campaign: SocialAgentCampaignSummary? = null,
    val usage: SocialAgentUsage = SocialAgentUsage(),
    val reply: String = "",
)
