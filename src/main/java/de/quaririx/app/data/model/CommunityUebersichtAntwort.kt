package de.quaririx.app.data.model

/**
 * Antwort der Community-Übersicht.
 *
 * @property me kann **null** sein.
 */
data class CommunityUebersichtAntwort(
    val ok: Boolean = false,
    val me: UebersichtIch? = null,
    val communities: List<UebersichtCommunity> = emptyList(),
)
