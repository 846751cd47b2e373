/*
 * Holds the list of users reported online; an absent list defaults to empty.
 */
package de.quaririx.app.data.model

data class PresenceOnlineResponse(val online: List<PresenceUser> = emptyList())
