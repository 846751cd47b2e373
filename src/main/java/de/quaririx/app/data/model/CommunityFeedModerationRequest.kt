/*
 * Carries a required moderation action with an optional status and note.
 */
package de.quaririx.app.data.model

data class CommunityFeedModerationRequest(
    val action: String,
    val status: String? = null,
    val note: String? = null,
)
