package de.quaririx.app.ui.gifts

/**
 * Preset-Eintrag eines Stickers mit Farbe ([colorArgb], [colorHex]) und Anzeigedauer
 * ([durationMs], in Millisekunden).
 */
data class PlatformStickerPreset(
    val slug: String,
    val label: String,
    val subtitle: String,
    val icon: String,
    val colorArgb: Long,
    val colorHex: String,
    val durationMs: Int,
)
