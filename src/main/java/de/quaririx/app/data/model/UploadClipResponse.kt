package de.quaririx.app.data.model

// ── Upload ────────────────────────────────────────────────────────────────────

data class UploadClipResponse(
    val ok:        Boolean = false,
    val id:        Int     = 0,
    val title:     String  = "",
    val duration:  Int     = 0,
    val thumbnail: String? = null,
    val error:     String? = null
)
