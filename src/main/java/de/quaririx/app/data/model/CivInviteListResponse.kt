/*
 * Pairs an ok flag with a list of invites, defaulting to false and an empty list.
 */
package de.quaririx.app.data.model

data class CivInviteListResponse(
    val ok: Boolean = false,
    val invites: List<CivInvite> = emptyList()
)
