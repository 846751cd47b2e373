package de.quaririx.app.data.planer

import android.net.Uri
import java.io.File

/**
 * Quelle der Mediendatei für den Upload: entweder eine [Datei] oder ein [Inhalt].
 */
sealed class UploadQuelle {
    /** Eine Mediendatei auf der Platte mit ihrem MIME-Typ. */
    data class Datei(val datei: File, val mime: String) : UploadQuelle()
    /** Eine Uri, aus der der Inhalt gelesen wird. */
    data class Inhalt(val uri: Uri) : UploadQuelle()
}
