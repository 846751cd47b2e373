/*
 * Wraps the signed-in user, which stays null when the response has no user.
 */
package de.quaririx.app.data.model

data class AuthMeResponse(
    val user: User? = null
)
