package de.quaririx.app.share

import android.net.Uri

/** Ein geteiltes Medium: Uri + MIME-Typ. */
data class SharedItem(val uri: Uri, val mimeType: String) {
    /**
     * Only the MIME prefix decides; any "video/" type counts.
     */
    fun isVideo() = mimeType.startsWith("video/")
}
