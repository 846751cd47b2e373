package de.quaririx.app.data.model

// ── Comments ──
data class ClipCommentsResponse(
    val ok: Boolean = false,
    val comments: List<ClipComment> = emptyList(),
)
