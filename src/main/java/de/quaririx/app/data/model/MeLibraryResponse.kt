/*
 * Holds several clip lists from a library response, and clipsFor picks one of them for a requested
 * type.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class MeLibraryResponse(
    val ok: Boolean = false,
    val type: String? = null,
    val clips: List<Clip> = emptyList(),
    val uploaded: List<Clip> = emptyList(),
    @SerializedName("uploadedVideos")
    val uploadedVideos: List<Clip> = emptyList(),
    @SerializedName("uploadedClips")
    val uploadedClips: List<Clip> = emptyList(),
    @SerializedName("uploadedAssets")
    val uploadedAssets: List<Clip> = emptyList(),
    val liked: List<Clip> = emptyList(),
    val saved: List<Clip> = emptyList(),
    val reposted: List<Clip> = emptyList(),
) {
    /** Returns [clips] when present, otherwise the list matching the requested type. */
    fun clipsFor(rawType: String): List<Clip> {
        // Any non-empty clips list is returned whatever rawType says, so the typed lists apply
        // only when clips is empty.
        if (clips.isNotEmpty()) return clips
        // Matching ignores case: "Uploads" with uploaded empty yields uploadedAssets, then
        // uploadedClips, then uploadedVideos, and an unknown type returns the empty clips.
        return when (rawType.lowercase()) {
            "likes", "liked" -> liked
            "saved", "saves", "bookmarks" -> saved
            "repost", "reposts", "reposted" -> reposted
            "uploads", "uploaded" -> uploaded
                .ifEmpty { uploadedAssets + (uploadedClips + uploadedVideos) }
            else -> clips
        }
    }
}
