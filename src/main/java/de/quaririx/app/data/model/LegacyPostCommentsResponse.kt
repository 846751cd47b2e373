/*
 * Comment list response; comments defaults to an empty list.
 */
package de.quaririx.app.data.model

data class LegacyPostCommentsResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val comments: List<LegacyPostComment> = emptyList(),
    val error: String? = null
)
