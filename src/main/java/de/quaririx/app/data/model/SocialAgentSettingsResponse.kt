/*
 * Settings reply that bundles settings, endpoints, usage and limits. Each defaults to an empty
 * list or a default-built object.
 */
package de.quaririx.app.data.model

data class SocialAgentSettingsResponse(
    val success: Boolean = false,
    val settings: SocialAgentSettings = SocialAgentSettings(),
    val endpoints: List<SocialAgentEndpoint> = emptyList(),
    val usage: SocialAgentUsage = SocialAgentUsage(),
    val limits: SocialAgentLimits = SocialAgentLimits()
)
