/*
 * Wraps a moderation log reply: ok flag, entries, optional error.
 */
package de.quaririx.app.data.model

data class CommunityModLogResponse(
    val ok: Boolean = false,
    val entries: List<CommunityModLogEntry> = emptyList(),
    val error: String? = null,
)
