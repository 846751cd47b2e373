package de.quaririx.app.data.model

/**
 * Gespielte Spiele.
 */
data class ProfileGame(
    val platform: String = "",
    val account: String? = null,
    val topGames: List<String> = emptyList(),
)
