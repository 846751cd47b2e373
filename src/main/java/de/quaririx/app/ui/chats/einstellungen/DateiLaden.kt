package de.quaririx.app.ui.chats.einstellungen

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import de.quaririx.app.ui.editor.render.FotoBacken
import java.io.File

/**
 * Laedt die gewaehlte Bild-URI als Datei fuer den eigenen Hintergrund.
 *
 * - Das Bild wird ueber [FotoBacken.ladeAufrecht] aufrecht dekodiert
 *   (Groessenvorgabe 1920).
 * - Danach wird es ueber [FotoBacken.alsJpeg] als JPEG (Qualitaet 85)
 *   gespeichert.
 *
 * Liefert die Datei oder null, wenn das Bild nicht dekodiert werden konnte.
 */
internal class DateiLaden(
    private val context: Context,
    private val uri: Uri,
) {
    suspend fun laden(): File? {
        // 1920 is the size target for decoding, and 85 below is the JPEG quality.
        val bmp: Bitmap? = FotoBacken.ladeAufrecht(
            context,
            uri,
            1920,
        )
        // A null bitmap means decoding failed. The let then skips the JPEG step, so laden returns
        // null.
        return bmp?.let {
            FotoBacken.alsJpeg(
                context,
                it,
                85,
            )
        }
    }
}
