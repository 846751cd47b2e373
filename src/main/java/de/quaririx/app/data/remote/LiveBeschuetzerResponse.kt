/*
 * Response holding current and leader people, "me" stats, resetsAt text, and guardians and tiers
 * lists that default to empty.
 */
package de.quaririx.app.data.remote

data class LiveBeschuetzerResponse(
    val current: LivePerson? = null,
    val leader: LivePerson? = null,
    val me: LiveBeschuetzerMe? = null,
    val resetsAt: String? = null,
    val guardians: List<LivePerson> = emptyList(),
    val tiers: List<LiveBeschuetzerTier> = emptyList(),
)
