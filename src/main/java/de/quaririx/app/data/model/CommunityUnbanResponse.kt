package de.quaririx.app.data.model

/** Antwort auf das Aufheben einer Community-Sperre. */
data class CommunityUnbanResponse(
    val ok: Boolean = false,
    val lifted: Boolean = false,
    val error: String? = null,
)
