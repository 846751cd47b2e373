package de.quaririx.app.data.model

/** Suggested people and communities. */
data class CpSuggestions(
    val people: List<CpUser> = emptyList(),
    val communities: List<CpSuggestedCommunity> = emptyList(),
)
