/*
 * Rasterizes painted strokes into a row-major mask of one byte per pixel at index y * b + x, with
 * set pixels stored as -1. rastern sends each brush stroke to a chain of round capsules and each
 * lasso to a nonzero-winding scanline fill. Strokes only ever set pixels, so their order does not
 * matter. lassoFlaeche reuses the same fill on a coarse grid to estimate an area, while leer,
 * anteil and rahmen inspect a finished mask. All sampling tests pixel centers at +0.5.
 */
package de.quaririx.app.editor.entfernen

import de.quaririx.app.editor.Punkt

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Rastert gemalte Maskenstriche zu einer Maske, ein Byte je Pixel
 * (0xFF = entfernen).
 */
object EntfernenMaske {

    /** Obergrenze für den Maskenanteil an der Bildfläche. */
    const val MAX_ANTEIL = 0.6f

    /** Ungefähre Fläche eines Lasso-Rings, gemessen auf einem Raster der
     * Kantenlänge [raster] über die Bounding-Box. */
    fun lassoFlaeche(punkte: List<Punkt>, raster: Float = 4f): Float {
        // Fewer than three points cannot enclose any area.
        if (punkte.size < 3) return 0f
        val x0 = punkte.minOf { it.x }
        val y0 = punkte.minOf { it.y }
        val b = punkte.maxOf { it.x } - x0
        val h = punkte.maxOf { it.y } - y0
        if (b <= 0f || h <= 0f) return 0f
        // Two spare cells leave room for the half-cell shift below; for example, width 10 at
        // raster 4 gives 2 + 2 = 4 columns.
        val w = (b / raster).toInt() + 2
        val hh = (h / raster).toInt() + 2
        val bild = ByteArray(w * hh)
        lassoFuellen(
            bild, w, hh,
            punkte.map { Punkt((it.x - x0) / raster + 0.5f, (it.y - y0) / raster + 0.5f) },
        )
        // Each filled cell stands for raster² of area, so 5 cells at raster 4 give 80.
        return bild.count { it.toInt() != 0 } * raster * raster
    }

    /** Gültig, wenn der Ring auf einem 1-Pixel-Raster Fläche einschließt. */
    fun lassoGueltig(punkte: List<Punkt>): Boolean = lassoFlaeche(punkte, 1f) > 0f

    fun rastern(striche: List<MaskenStrich>, breite: Int, hoehe: Int): ByteArray {
        // A width or height of zero or less throws IllegalArgumentException.
        require(breite > 0 && hoehe > 0)
        val maske = ByteArray(breite * hoehe)
        for (strich in striche) when (strich) {
            is MaskenStrich.Pinsel -> pinsel(maske, breite, hoehe, strich.punkte, strich.radius)
            is MaskenStrich.Lasso -> lasso(maske, breite, hoehe, strich.punkte)
        }
        return maske
    }

    /** Enthält die Maske kein gesetztes Pixel? */
    fun leer(maske: ByteArray): Boolean = maske.all { it.toInt() == 0 }

    /** Anteil gesetzter Pixel an der Maske. */
    fun anteil(maske: ByteArray): Float =
        if (maske.isEmpty()) 0f else maske.count { it.toInt() != 0 }.toFloat() / maske.size

    private fun pinsel(maske: ByteArray, b: Int, h: Int, punkte: List<Punkt>, radius: Float) {
        // An empty point list or a radius of zero or less draws nothing.
        if (punkte.isEmpty() || radius <= 0f) return
        // A single point draws a disc, because the capsule's two ends coincide.
        if (punkte.size == 1) return kapsel(maske, b, h, punkte[0], punkte[0], radius)
        for (i in 0 until punkte.size - 1) kapsel(maske, b, h, punkte[i], punkte[i + 1], radius)
    }

    /** Abgerundete Strichkapsel zwischen zwei Punkten. */
    private fun kapsel(maske: ByteArray, b: Int, h: Int, a: Punkt, e: Punkt, radius: Float) {
        val x0 = floor(min(a.x, e.x) - radius).toInt().coerceAtLeast(0)
        val x1 = ceil(max(a.x, e.x) + radius).toInt().coerceAtMost(b - 1)
        val y0 = floor(min(a.y, e.y) - radius).toInt().coerceAtLeast(0)
        val y1 = ceil(max(a.y, e.y) + radius).toInt().coerceAtMost(h - 1)
        // A stroke lying entirely outside the image leaves an empty clamped box, so nothing is
        // drawn.
        if (x0 > x1 || y0 > y1) return
        val dx = e.x - a.x
        val dy = e.y - a.y
        val laenge2 = dx * dx + dy * dy
        val r2 = radius * radius
        for (py in y0..y1) {
            val cy = py + 0.5f
            val dzeile = py * b
            for (px in x0..x1) {
                val cx = px + 0.5f
                // The pixel center is projected onto the segment and t is clamped to [0,1], giving
                // the nearest point on the segment. Segments with squared length up to 1e-6 are
                // treated as a point, which avoids dividing by zero. Example: from (0,0) to (10,0)
                // with radius 2, pixel (4,1) has center (4.5,1.5), so t = 0.45, the distance² is
                // 2.25 ≤ 4 and the pixel is set.
                val t = if (laenge2 <= 1e-6f) 0f
                    else (((cx - a.x) * dx + (cy - a.y) * dy) / laenge2).coerceIn(0f, 1f)
                val ex = a.x + t * dx - cx
                val ey = a.y + t * dy - cy
                if (ex * ex + ey * ey <= r2) maske[dzeile + px] = -1
            }
        }
    }

    /** Füllt einen Lasso-Ring ab drei Punkten. */
    private fun lasso(maske: ByteArray, b: Int, h: Int, punkte: List<Punkt>) {
        if (punkte.size < 3) return
        lassoFuellen(maske, b, h, punkte)
    }

    /** Gefüllter Ring per Scanline mit Nonzero-Regel: Schnittpunkte je
     * Pixelzeile sortieren, Richtung zählen, Wicklung ungleich Null füllt. */
    private fun lassoFuellen(maske: ByteArray, b: Int, h: Int, punkte: List<Punkt>) {
        val n = punkte.size
        val yMin = punkte.minOf { it.y }
        val yMax = punkte.maxOf { it.y }
        val y0 = floor(yMin - 0.5f).toInt().coerceAtLeast(0)
        // Only rows whose center can lie within [yMin, yMax] are scanned.
        val y1 = ceil(yMax - 0.5f).toInt().coerceAtMost(h - 1)
        // An edge crosses a row at most once, so n slots hold every crossing.
        val schnittX = FloatArray(n)
        val schnittDir = IntArray(n)
        for (py in y0..y1) {
            val cy = py + 0.5f
            var m = 0
            for (i in 0 until n) {
                val a = punkte[i]
                val e = punkte[(i + 1) % n]
                // The test is half-open, so a vertex shared by two edges counts once and
                // horizontal edges never count. Edges running downward (increasing y) add +1 and
                // upward edges add -1.
                val endeUnten = a.y <= cy && e.y > cy
                val endeOben = e.y <= cy && a.y > cy
                if (!endeUnten && !endeOben) continue
                val t = (cy - a.y) / (e.y - a.y)
                schnittX[m] = a.x + t * (e.x - a.x)
                schnittDir[m] = if (endeUnten) 1 else -1
                m++
            }
            // Fewer than two crossings cannot bound a span.
            if (m < 2) continue
            // Insertionsort nach x.
            for (i in 1 until m) {
                val wx = schnittX[i]
                val wd = schnittDir[i]
                var j = i - 1
                while (j >= 0 && schnittX[j] > wx) {
                    schnittX[j + 1] = schnittX[j]
                    schnittDir[j + 1] = schnittDir[j]
                    j--
                }
                schnittX[j + 1] = wx
                schnittDir[j + 1] = wd
            }
            val dzeile = py * b
            var wind = 0
            // The winding sum after crossing i decides whether the span up to crossing i + 1 is
            // inside.
            for (i in 0 until m - 1) {
                wind += schnittDir[i]
                if (wind == 0) continue
                // Pixels whose centers lie in [x_i, x_{i+1}) are filled; crossings at 2.3 and 5.7
                // give columns 2 through 5.
                val x0 = ceil(schnittX[i] - 0.5f).toInt().coerceAtLeast(0)
                val x1 = (ceil(schnittX[i + 1] - 0.5f).toInt() - 1).coerceAtMost(b - 1)
                for (px in x0..x1) maske[dzeile + px] = -1
            }
        }
    }

    /** Bounding-Box der gesetzten Pixel als [x0, y0, x1, y1) oder null bei leerer Maske. */
    fun rahmen(maske: ByteArray, b: Int, h: Int): IntArray? {
        // The sentinels are replaced by the first set pixel found.
        var x0 = b; var y0 = h; var x1 = -1; var y1 = -1
        for (y in 0 until h) {
            val dzeile = y * b
            for (x in 0 until b) if (maske[dzeile + x].toInt() != 0) {
                if (x < x0) x0 = x
                if (x > x1) x1 = x
                if (y < y0) y0 = y
                if (y > y1) y1 = y
            }
        }
        // x1 still at -1 means no set pixel was found.
        if (x1 < 0) return null
        // The end values are exclusive, one past the last set pixel.
        return intArrayOf(x0, y0, x1 + 1, y1 + 1)
    }
}
