/*
 * Identifies a user by numeric id and username, and both have defaults.
 */
package de.quaririx.app.data.model

data class CivInviteUser(
    val id: Int = 0,
    val username: String = ""
)
