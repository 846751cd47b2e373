/*
 * Carries one username, the only property in these models without a default.
 */
package de.quaririx.app.data.model

data class CivInviteRequest(
    val username: String
)
