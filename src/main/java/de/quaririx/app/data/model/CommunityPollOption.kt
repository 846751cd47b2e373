/*
 * One choice of a CommunityPoll; its id is what CommunityPollVoteRequest.optionIds lists.
 */
package de.quaririx.app.data.model

data class CommunityPollOption(
    val id: Long = 0L,
    val label: String = "",
    val votes: Int? = null,
    val percent: Int? = null,
)
