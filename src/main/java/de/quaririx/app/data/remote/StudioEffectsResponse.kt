/*
 * Pairs a list of effects with a separately held total count.
 */
package de.quaririx.app.data.remote

data class StudioEffectsResponse(
    val effects: List<StudioEffect> = emptyList(),
    val total: Int = 0
)
