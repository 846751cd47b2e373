/*
 * Models whether suggestion integration is enabled, with an optional reason string.
 */
package de.quaririx.app.data.model

data class SocialSuggestionIntegration(
    val enabled: Boolean = false,
    val reason: String? = null
)
