package de.quaririx.app.data.model

/** Ein Medienanhang (Bild oder Video). */
data class CpMedia(
    val type: String, // z.B. "video"
    val url: String, // Bild- bzw. Video-URL
    val thumbnailUrl: String?, // Vorschaubild für Video
) {
    /**
     * Only exact lowercase "video" counts; any other type previews url.
     */
    val isVideo: Boolean get() = type == "video"

    /** Poster / Bild-Anzeige. */
    val previewUrl: String? get() = if (isVideo) thumbnailUrl else url
}
