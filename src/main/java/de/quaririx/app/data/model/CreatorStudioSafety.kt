/*
 * Safety state of a project, defaulting to not AI-generated, moderation pending and no blocked
 * reason.
 */
package de.quaririx.app.data.model

data class CreatorStudioSafety(
    val aiGenerated: Boolean = false,
    val moderationStatus: String = "pending",
    val blockedReason: String? = null,
)
