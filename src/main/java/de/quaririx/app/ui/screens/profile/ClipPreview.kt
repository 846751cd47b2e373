/*
 * Summarizes a clip, with its id, title, optional thumbnail, views and duration.
 */
package de.quaririx.app.ui.screens.profile

data class ClipPreview(
    val clip_id: String = "",
    val title: String = "",
    val thumbnail_url: String? = null,
    val view_count: Int = 0,
    val duration: Int = 0
) {
    /**
     * Recomputed on each read; a null result becomes an empty string.
     */
    val previewUrl: String get() = absoluteProfileMediaUrl(thumbnail_url).orEmpty()
}
