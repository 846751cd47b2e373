/*
 * One online user, with the id defaulting to zero and an optional username.
 */
package de.quaririx.app.data.model

data class PresenceUser(
    val id: Int = 0,
    val username: String? = null
)
