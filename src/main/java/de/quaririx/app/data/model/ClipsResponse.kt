/*
 * Response carrying a list of clips and an ok flag.
 */
package de.quaririx.app.data.model

/**
 * Defaults are false and an empty list.
 */
data class ClipsResponse(
    val ok: Boolean = false,
    val clips: List<Clip> = emptyList()
)
