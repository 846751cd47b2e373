/*
 * Result of a timeout request: ok flag, username, duration, end time and optional error.
 */
package de.quaririx.app.data.model

data class CommunityTimeoutResponse(
    val ok: Boolean = false,
    val username: String? = null,
    val seconds: Int = 0,
    val until: String? = null,
    val error: String? = null
)
