/*
 * Pairs an ok flag with an optional invite, error and code, all nullable.
 */
package de.quaririx.app.data.model

data class CivInviteResponse(
    val ok: Boolean = false,
    val invite: CivInvite? = null,
    val error: String? = null,
    val code: String? = null
)
