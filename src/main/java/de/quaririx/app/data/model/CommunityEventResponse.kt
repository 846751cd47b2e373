/*
 * Wraps a single event, which stays null when absent, with an ok flag and an optional error.
 */
package de.quaririx.app.data.model

data class CommunityEventResponse(
    val ok: Boolean = false,
    val event: CommunityEvent? = null,
    val error: String? = null,
)
