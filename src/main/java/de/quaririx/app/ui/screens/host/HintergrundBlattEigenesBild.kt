/*
 * Decodes the stored own background image into a small Compose bitmap, or returns null if there is
 * no file.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import de.quaririx.app.streaming.effects.Hintergrund

/** Liest das eigene Bild (klein skaliert) – oder null. */
internal fun ladeEigenesBild(context: Context): ImageBitmap? {
    val datei = Hintergrund.eigeneDatei(context)
    if (!datei.exists()) return null
    return runCatching {
        // inSampleSize 8 shrinks each side eightfold, e.g. 4000×3000 decodes to 500×375; a null
        // decode and a thrown error both end as null.
        BitmapFactory.decodeFile(datei.absolutePath, BitmapFactory.Options().apply { inSampleSize = 8 })?.asImageBitmap()
    }.getOrNull()
}
