/*
 * Vote result: an ok flag, an optional CommunityPoll and optional error text.
 */
package de.quaririx.app.data.model

data class CommunityPollVoteResponse(
    val ok: Boolean = false,
    val poll: CommunityPoll? = null,
    val error: String? = null,
)
