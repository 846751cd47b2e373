package de.quaririx.app.ui.editor.render

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Einzelbilder aus einer Videodatei. */
object VideoBild {

    /**
     * Das Bild bei [zeitMs] (nächstes Schlüsselbild), auf höchstens [maxKante] Pixel an der
     * längeren Seite verkleinert; null, wenn die Datei kein Bild liefert.
     */
    suspend fun bild(datei: File, zeitMs: Long, maxKante: Int = 1280): Bitmap? =
        withContext(Dispatchers.IO) {
            val r = MediaMetadataRetriever()
            try {
                r.setDataSource(datei.absolutePath)
                val roh = r.getFrameAtTime(zeitMs.coerceAtLeast(0L) * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?: return@withContext null
                val laengste = maxOf(roh.width, roh.height)
                if (laengste <= maxKante) {
                    roh
                } else {
                    val f = maxKante.toFloat() / laengste
                    Bitmap.createScaledBitmap(roh, maxOf(1, (roh.width * f).toInt()), maxOf(1, (roh.height * f).toInt()), true)
                }
            } catch (e: Exception) {
                null
            } finally {
                runCatching { r.release() }
            }
        }
}
