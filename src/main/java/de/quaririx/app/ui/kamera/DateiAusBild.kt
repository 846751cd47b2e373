/*
 * Produces a JPEG file from a bitmap by running FotoBacken.alsJpeg on the IO dispatcher, so
 * callers may suspend from the main thread.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.graphics.Bitmap
import de.quaririx.app.ui.editor.render.FotoBacken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dateiAusBild(
    ctx: Context,
    bmp: Bitmap,
): java.io.File =
    withContext(Dispatchers.IO) {
        FotoBacken.alsJpeg(ctx, bmp)
    }
