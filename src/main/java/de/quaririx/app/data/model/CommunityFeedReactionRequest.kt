/*
 * Reaction request body whose reaction defaults to "like" when none is given.
 */
package de.quaririx.app.data.model

data class CommunityFeedReactionRequest(
    val reaction: String = "like",
)
