package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

// ── Story Upload Response ─────────────────────────────────────────────────────
data class StoryUploadResponse(
    val ok: Boolean = false,
    val id: Int = 0,
    val url: String = "",
    @SerializedName("story_type") val storyType: String = "image"
)
