package de.quaririx.app.ui.screens.watch

/** Lokaler Zustand des Clip-Studios. */
data class CreatorClipStudioDraft(
    val durationMs: Long = 15_000,
    val text: String = "",
    val sticker: String? = null,
    val effectId: String? = null,
    val effectName: String? = null,
    val requestCaptions: Boolean = false,
    val requestTts: Boolean = false,
    val canvasW: Int = 0,
    val canvasH: Int = 0,
    val videoFit: String = "contain",
    val videoScale: Double = 1.0,
    val videoX: Double = 0.5,
    val videoY: Double = 0.5,
    val textColor: String = "#FFFFFF",
    val textFont: String = "sans_bold",
    val textSize: Int = 0,
    val textX: Double = 0.5,
    val textY: Double = 0.5,
    val musicSoundId: String? = null,
    val musicUrl: String? = null,
    val musicVolume: Double = 0.6,
    val renderQuality: String = "1080",
)
