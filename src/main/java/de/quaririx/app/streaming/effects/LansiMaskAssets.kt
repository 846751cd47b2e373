/*
 * Loads four drawable layers into ARGB pixel arrays, each paired with the bounding box of pixels
 * whose alpha exceeds 8, so per-frame code need not rescan them. load builds all four through
 * loadLayer and returns null if any of them throws.
 */
package de.quaririx.app.streaming.effects

import android.content.Context
import android.graphics.BitmapFactory
import de.quaririx.app.R

internal data class LansiMaskAssets(
    val hatFront: BitmapLayer,
    val hatTails: BitmapLayer,
    val pomLeft: BitmapLayer,
    val pomRight: BitmapLayer,
) {
    companion object {
        private fun loadLayer(context: Context, resId: Int): BitmapLayer {
            // Bitmap in einen int[]-Pixelpuffer laden und die Alpha-Bounds
            // einmalig beim Laden bestimmen, nicht pro Frame.
            val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            // Pixels are stored row by row, so index i maps to x = i % width and y = i / width;
            // with width 100, i = 250 gives x = 50, y = 2.
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // getPixels liefert nicht-premultiplizierte ARGB-Werte – direkt nutzbar.
            var minX = bitmap.width
            var minY = bitmap.height
            // Starting max at -1 and min at the size means that, if no pixel qualifies, max stays
            // below min and the fallback below applies.
            var maxX = -1
            var maxY = -1
            for (i in pixels.indices) {
                val alpha = (pixels[i] ushr 24) and 0xFF
                if (alpha > 8) {
                    val x = i % bitmap.width
                    val y = i / bitmap.width
                    if (x < minX) minX = x
                    if (x > maxX) maxX = x
                    if (y < minY) minY = y
                    if (y > maxY) maxY = y
                }
            }
            // Keine sichtbaren Pixel: die ganze Fläche verwenden.
            if (maxX < minX || maxY < minY) {
                // Whole-image fallback; a 64×32 image gives bounds 0,0 to 63,31.
                minX = 0; minY = 0; maxX = bitmap.width - 1; maxY = bitmap.height - 1
            }
            return BitmapLayer(
                bitmap.width,
                bitmap.height,
                pixels,
                minX, minY, maxX, maxY,
            )
        }

        fun load(context: Context): LansiMaskAssets? {
            return try {
                LansiMaskAssets(
                    hatFront = loadLayer(context, R.drawable.lansi_hat_front),
                    hatTails = loadLayer(context, R.drawable.lansi_hat_tails),
                    pomLeft = loadLayer(context, R.drawable.lansi_pom_left),
                    pomRight = loadLayer(context, R.drawable.lansi_pom_right),
                )
            } catch (_: Throwable) {
                // Callers get null instead of a partial set of layers.
                null
            }
        }
    }
}
