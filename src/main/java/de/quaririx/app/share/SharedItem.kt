package de.quaririx.app.share

import android.net.Uri

/** Ein geteiltes Medium: Uri + MIME-Typ. */
data class SharedItem(val uri: Uri, val mimeType: String) {
    /**
     * Only the MIME prefix decides; any "video/" type counts.
     */
    val isVideo: Boolean get() = mimeType.startsWith("video/")

    /** GIFs are marked as animated in the preview. */
    val isAnimatedImage: Boolean get() = mimeType == "image/gif"
}
