package de.quaririx.app.data.model

/** Ein einzelner Timeline-Layer (Video/Text/Sound) mit optionaler Style-Map für Effekte. */
data class CreatorStudioLayer(
    val id: String = "",
    val type: String = "video",
    val assetId: String? = null,
    val startMs: Long = 0L,
    val durationMs: Long = 0L,
    val text: String? = null,
    val effectId: String? = null,
    val style: Map<String, Any?> = emptyMap(),
    val transform: CreatorStudioTransform? = null,
    val soundId: String? = null,
    val url: String? = null,
    val volume: Double? = null,
    val loop: Boolean? = null,
)
