/*
 * Checklist reply holding a success flag, a completion value, the checklist items and nested
 * metrics.
 */
package de.quaririx.app.data.model

data class CreatorChecklistResponse(
    val ok: Boolean = false,
    val completion: Int = 0,
    val items: List<CreatorChecklistItem> = emptyList(),
    val metrics: CreatorChecklistMetrics = CreatorChecklistMetrics(),
)
