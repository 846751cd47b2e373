package de.quaririx.app.data.remote

/** Eintrag in `statuses`/`results` einer Restream-Antwort. Alle Felder optional. */
data class CommunityTableRestreamItem(
    val id: String? = null,
    val targetId: String? = null,
    val egressId: String? = null,
    val status: String? = null,
    val success: Boolean? = null,
    val error: String? = null,
)
