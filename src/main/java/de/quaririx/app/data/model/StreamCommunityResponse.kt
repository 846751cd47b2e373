package de.quaririx.app.data.model

// ── STREAM / GRUPPENLIVE ──────────────────────────────────────────────────────
data class StreamCommunityResponse(val community: Community? = null)
