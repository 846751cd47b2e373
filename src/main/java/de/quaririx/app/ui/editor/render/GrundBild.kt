/*
 * Applies the base edit as one matrix pass for rotation and mirroring, followed by an optional
 * crop in fractional coordinates.
 */
package de.quaririx.app.ui.editor.render

import android.graphics.Bitmap
import android.graphics.Matrix
import de.quaririx.app.editor.GrundBearbeitung
import kotlin.math.roundToInt

/**
 * Wendet die Grundbearbeitung auf ein Bild an: erst Drehen, dann Spiegeln, dann Zuschnitt
 * (dieselbe Reihenfolge wie [GrundBearbeitung.abbildung]). Ohne aktive Bearbeitung kommt das
 * Bild unverändert zurück.
 */
object GrundBild {

    fun anwenden(bild: Bitmap, g: GrundBearbeitung?): Bitmap {
        if (g == null || !g.aktiv) return bild
        // This brings negative angles into 0..359, for example -90 becomes 270.
        val drehung = ((g.drehung % 360) + 360) % 360
        var aktuell = bild
        if (drehung != 0 || g.spiegelnH || g.spiegelnV) {
            val m = Matrix()
            m.postRotate(drehung.toFloat())
            // The scale is applied after the rotation, so the mirror acts on the rotated image.
            m.postScale(if (g.spiegelnH) -1f else 1f, if (g.spiegelnV) -1f else 1f)
            aktuell = Bitmap.createBitmap(bild, 0, 0, bild.width, bild.height, m, true)
        }
        val z = g.zuschnitt?.begrenzt()
        if (z != null && !z.istVoll) {
            // The fractional origin is scaled and then clamped so that it lies inside the image.
            val x = (z.x * aktuell.width).roundToInt().coerceIn(0, aktuell.width - 1)
            val y = (z.y * aktuell.height).roundToInt().coerceIn(0, aktuell.height - 1)
            // The size comes from the unrotated dimensions and is then cut to what remains after x
            // and y.
            val (b, h) = g.ausgabeMasse(bild.width, bild.height)
            aktuell = Bitmap.createBitmap(
                aktuell, x, y,
                b.coerceAtMost(aktuell.width - x),
                h.coerceAtMost(aktuell.height - y),
            )
        }
        return aktuell
    }
}
