/*
 * Result of a clan action, with an ok flag, an optional clan summary and an error text.
 */
package de.quaririx.app.data.model

data class CommunityClanActionResponse(
    val ok: Boolean = false,
    val clan: CommunityClanSummary? = null,
    val error: String? = null,
)
