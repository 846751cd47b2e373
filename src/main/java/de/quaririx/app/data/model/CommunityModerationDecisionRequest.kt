/*
 * Carries an optional reason for a community moderation decision.
 */
package de.quaririx.app.data.model

data class CommunityModerationDecisionRequest(
    val reason: String? = null,
)
