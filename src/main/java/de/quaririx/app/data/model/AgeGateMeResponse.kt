/*
 * The user stays null when the response carries no user object.
 */
package de.quaririx.app.data.model

data class AgeGateMeResponse(
    val user: AgeGateUser? = null
)
