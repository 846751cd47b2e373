/*
 * Gson-parsed reply wrapping a community's automod settings, with an optional error string.
 */
package de.quaririx.app.data.model

data class CommunityAutomodResponse(
    val ok: Boolean = false,
    val automod: CommunityAutomod? = null,
    val error: String? = null
)
