/*
 * Writes the source photo as a JPEG at quality 95 into a new file in the cache's camera_uploads
 * folder, off the main thread.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.graphics.Bitmap
import de.quaririx.app.ui.editor.EditorQuelle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/** Schreibt das Foto der Quelle als JPEG in den Upload-Cache. */
internal suspend fun neuesOriginalDatei(
    ctx: Context,
    quelle: EditorQuelle,
): java.io.File =
    withContext(Dispatchers.IO) {
        val verzeichnis = java.io.File(ctx.cacheDir, "camera_uploads").apply { mkdirs() }
        // A random UUID gives each call its own name, so earlier uploads are not overwritten.
        val datei = java.io.File(verzeichnis, "wb_original_${UUID.randomUUID()}.jpg")
        java.io.FileOutputStream(datei).use { out ->
            (quelle as EditorQuelle.Foto).bild.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
        datei
    }
