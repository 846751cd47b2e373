/*
 * Request body that carries an RSVP status, which defaults to "going" when none is given.
 */
package de.quaririx.app.data.model

data class CommunityEventRsvpRequest(
    val status: String = "going",
)
