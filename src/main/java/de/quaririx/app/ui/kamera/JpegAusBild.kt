/*
 * Moves FotoBacken.alsJpeg onto the IO dispatcher so the file work blocks no caller thread, and
 * returns the File it yields.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.graphics.Bitmap
import de.quaririx.app.ui.editor.render.FotoBacken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun jpegAusBild(
    ctx: Context,
    bmp: Bitmap,
): java.io.File =
    withContext(Dispatchers.IO) {
        FotoBacken.alsJpeg(ctx, bmp)
    }
