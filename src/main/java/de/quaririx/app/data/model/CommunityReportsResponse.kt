/*
 * Wraps a list of reports with a success flag, a status and optional error text.
 */
package de.quaririx.app.data.model

data class CommunityReportsResponse(
    val ok: Boolean = false,
    val status: String? = null,
    val reports: List<CommunityReport> = emptyList(),
    val error: String? = null,
)
