/*
 * Decodes the result image from bytes, brings it to the original's size, and returns it either
 * whole or blended into a copy of the original only where the per-pixel mask `erweitert` is
 * nonzero. Intermediate bitmaps from decoding and scaling are recycled, while `original` is left
 * untouched. `jpeg` then encodes any bitmap.
 */
package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import de.quaririx.app.editor.entfernen.EntfernenAusnahme
import de.quaririx.app.editor.entfernen.EntfernenFehler
import de.quaririx.app.editor.entfernen.EntfernenMaske
import java.io.ByteArrayOutputStream

object EntfernenBild {

    /**
     * Setzt die Ergebnis-Pixel an der maskierten Stelle ins Original ein,
     * in voller Auflösung. Alles außerhalb bleibt original.
     * Mit [ganzesBild] = true ersetzt das Ergebnis komplett das Original;
     * die Maske gilt dann nicht.
     */
    fun einsetzen(
        original: Bitmap,
        daten: ByteArray,
        erweitert: ByteArray,
        ganzesBild: Boolean = false,
    ): Bitmap {
        // A bounds-only decode reads the size without allocating pixels; a non-positive size means
        // the bytes are not a readable image.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(daten, 0, daten.size, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)
        }
        // The sample size doubles while halving still keeps both sides at least the original's.
        // For example, a 4000×3000 result over a 1000×750 original gives sample 4, which decodes
        // straight to 1000×750.
        var sample = 1
        while ((bounds.outWidth / (sample * 2)) >= original.width &&
            (bounds.outHeight / (sample * 2)) >= original.height
        ) {
            sample *= 2
        }
        val ergebnis = BitmapFactory.decodeByteArray(daten, 0, daten.size,
            BitmapFactory.Options().apply {
                inSampleSize = sample
                inPreferredConfig = Bitmap.Config.ARGB_8888
            })
            ?: throw EntfernenAusnahme(EntfernenFehler.ALLGEMEIN)

        val ganz = if (ergebnis.width != original.width ||
            ergebnis.height != original.height
        ) {
            // This ensures result pixels line up one-to-one with the original and with the mask
            // index `y * breite + x`.
            Bitmap.createScaledBitmap(ergebnis, original.width, original.height, true)
        } else {
            ergebnis
        }

        if (ganzesBild) {
            val kopie = ganz.copy(Bitmap.Config.ARGB_8888, true)
            if (ganz !== ergebnis) ganz.recycle()
            ergebnis.recycle()
            return kopie!!
        }

        val breite = original.width
        val hoehe = original.height
        val basis = original.copy(Bitmap.Config.ARGB_8888, true)
        // The loops use `rand` as left, top, exclusive right, exclusive bottom. A null `rand`
        // replaces no pixels, so `basis` stays an unchanged copy.
        val rand = EntfernenMaske.rahmen(erweitert, breite, hoehe)
        if (rand != null) {
            val zeileAus = IntArray(rand[2] - rand[0])
            val zeileIn = IntArray(rand[2] - rand[0])
            for (y in rand[1] until rand[3]) {
                // The work runs one row at a time to keep the buffers at the width of the
                // rectangle.
                ganz.getPixels(zeileAus, 0, zeileAus.size, rand[0], y, zeileAus.size, 1)
                basis.getPixels(zeileIn, 0, zeileIn.size, rand[0], y, zeileIn.size, 1)
                val rasterZeile = y * breite
                for (x in zeileIn.indices) {
                    if (erweitert[rasterZeile + rand[0] + x].toInt() != 0) {
                        zeileIn[x] = zeileAus[x]
                    }
                }
                basis.setPixels(zeileIn, 0, zeileIn.size, rand[0], y, zeileIn.size, 1)
            }
        }
        if (ganz !== ergebnis) ganz.recycle()
        ergebnis.recycle()
        return basis!!
    }

    /** JPEG-Bytes in hoher Qualität. */
    fun jpeg(bitmap: Bitmap): ByteArray {
        // The starting capacity is only a size guess; the stream grows as needed.
        val out = ByteArrayOutputStream(bitmap.width * bitmap.height / 3)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        return out.toByteArray()
    }
}
