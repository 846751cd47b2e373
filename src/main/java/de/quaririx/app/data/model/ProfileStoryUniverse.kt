/*
 * Groups universe influence, chronicle, memories and collection; lists default empty, the others
 * null.
 */
package de.quaririx.app.data.model

data class ProfileStoryUniverse(
    val influence: UniverseInfluenceResponse? = null,
    val chronicle: List<UniverseChronicleEvent> = emptyList(),
    val memories: List<VelaMemoryItem> = emptyList(),
    val collection: UniverseCollectionSummary? = null
)
