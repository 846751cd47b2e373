/*
 * Pairs a success flag with the list of memory items.
 */
package de.quaririx.app.data.model

data class VelaMemoryResponse(
    val ok: Boolean = false,
    val memories: List<VelaMemoryItem> = emptyList()
)
