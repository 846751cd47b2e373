/*
 * Holds soft masks as row-major float arrays over a pixel bounding box, with values from 0 to 1
 * and 0 outside the box. The factory functions build shapes into a box from rahmen that is clipped
 * to 0..maxX and 0..maxY: a disc, an ellipse in geometry-local coordinates, a capsule band and an
 * even-odd polygon fill. The instance methods combine masks point by point through wert, which
 * maps image coordinates into the other mask's box. Intersection and difference keep the
 * receiver's box, while vereinigung spans both boxes. Smoothing copies the array and blurs the
 * copy through GlowBild.boxBlurInPlace.
 */
package de.quaririx.app.editor

import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Weiche Maske als Float-Feld über einer Bounding-Box in Bildpixeln.
 * Werte 0..1, außerhalb der Box gilt 0.
 */
class GlowMaske(
    val x0: Int,           // linke Kante der bounding box in Bildpixeln
    val y0: Int,
    val b: Int,
    val h: Int,
    val a: FloatArray = FloatArray(max(0, h) * max(0, b))
) {
    /**
     * A mask of nonzero size whose entries are all 0 also counts as empty.
     */
    val leer: Boolean get() = b <= 0 || h <= 0 ||
            a.none { it > 0f }

    /** Wert an einer Bildpixel-Position (0, wenn außerhalb). */
    fun wert(x: Int, y: Int): Float {
        val lx = x - x0
        val ly = y - y0
        // The local offset indexes row by row; with x0 = 10 and b = 5, x = 12 gives lx = 2.
        if (lx !in 0 until b || ly !in 0 until h) return 0f
        return a[ly * b + lx]
    }

    /**
     * Schnitt mit einer anderen Maske. Ohne Maske entsteht eine leere
     * Maske gleicher Größe.
     */
    fun mal(maske: GlowMaske?): GlowMaske {
        // A null mask yields an all-zero array over the same box, so intersecting with nothing
        // leaves nothing.
        if (maske == null) return GlowMaske(x0, y0, b, h)
        val neu = a.copyOf()
        for (y in 0 until h) for (x in 0 until b) {
            val i = y * b + x
            // Entries at or below 0 are skipped, which saves the lookup into the other mask.
            if (neu[i] <= 0f) continue
            neu[i] = neu[i] * maske.wert(x0 + x, y0 + y)
        }
        return GlowMaske(x0, y0, b, h, neu)
    }

    /**
     * Differenz: die Werte bleiben nur dort, wo die andere Maske
     * nicht greift.
     */
    fun ohne(maske: GlowMaske?): GlowMaske {
        // A null mask returns the receiver itself, so both references share one array.
        if (maske == null) return this
        val neu = a.copyOf()
        for (y in 0 until h) for (x in 0 until b) {
            val i = y * b + x
            if (neu[i] <= 0f) continue
            // Each value is scaled by what the other mask leaves free; where the other mask is
            // 0.25, 75 % of the value stays.
            neu[i] = neu[i] * (1f - maske.wert(x0 + x, y0 + y))
        }
        return GlowMaske(x0, y0, b, h, neu)
    }

    /** Weiche Kante: dreimal Boxblur annähert einen Gauß. */
    fun weich(radius: Float): GlowMaske {
        // The radius is rounded first, so 0.4 rounds to 0 and leaves the mask unchanged.
        val r = radius.roundToInt()
        if (r < 1 || b <= 0 || h <= 0) return this
        val neu = a.copyOf()
        repeat(3) { GlowBild.boxBlurInPlace(neu, b, h, r) }
        return GlowMaske(x0, y0, b, h, neu)
    }

    companion object {
        /**
         * Zero size and an empty array; leer is true for it.
         */
        fun keine(): GlowMaske = GlowMaske(0, 0, 0, 0)

        /** Weicher Kreis um einen Mittelpunkt. Rand bei radius + 0.5. */
        fun scheibe(m: Punkt, radius: Float, maxX: Int, maxY: Int): GlowMaske {
            // The padding of radius + 2 covers the falloff, which ends where the distance reaches
            // radius + 0.5.
            val r = rahmen(listOf(m), radius + 2f, maxX, maxY)
            val bw = r[2] - r[0]
            val bh = r[3] - r[1]
            if (bw <= 0 || bh <= 0) return keine()
            val w = FloatArray(bw * bh)
            // Samples are taken at pixel centres; with radius 3, d ≤ 2.5 gives 1, d = 3 gives 0.5
            // and d ≥ 3.5 gives 0.
            for (y in 0 until bh) for (x in 0 until bw) {
                val px = r[0] + x + 0.5f
                val py = r[1] + y + 0.5f
                val d = sqrt(
                    (px - m.x) * (px - m.x) + (py - m.y) * (py - m.y)
                )
                // Grundwert voll bis radius, dann kurzer weicher Abfall
                w[y * bw + x] = (radius + 0.5f - d).coerceIn(0f, 1f)
            }
            return GlowMaske(r[0], r[1], bw, bh, w)
        }

        /**
         * Weiche Ellipse um einen Mittelpunkt, gemessen im lokalen
         * Koordinatensystem der Geometrie.
         */
        fun ellipse(
            geo: GlowGeometrie,
            mitte: Punkt,
            rx: Float,
            ry: Float,
            maxX: Int,
            maxY: Int
        ): GlowMaske {
            // sqrt(s) ≈ 2.2 an der Abschneidegrenze (s = 4.8)
            val rand = maxOf(rx, ry) * 2.2f
            val r = rahmen(listOf(mitte), rand, maxX, maxY)
            val bw = r[2] - r[0]
            val bh = r[3] - r[1]
            if (bw <= 0 || bh <= 0) return keine()
            val w = FloatArray(bw * bh)
            val l0 = geo.lokal(mitte)
            for (y in 0 until bh) for (x in 0 until bw) {
                val l = geo.lokal(Punkt(r[0] + x + 0.5f, r[1] + y + 0.5f))
                val dx = (l.x - l0.x) / rx
                val dy = (l.y - l0.y) / ry
                val s = dx * dx + dy * dy // 1 = Rand der Ellipse
                // At the rim (s = 1) the value is exp(-1.4) ≈ 0.25; at the cutoff s = 4.8 it has
                // fallen to about 0.0012.
                if (s < 4.8f) w[y * bw + x] = exp(-s * 1.4f)
            }
            return GlowMaske(r[0], r[1], bw, bh, w)
        }

        /**
         * Kapsel entlang der Strecke a0–b0: der Abstand geht bis zum
         * nächsten Punkt der Strecke, die Enden laufen rund aus.
         */
        fun band(
            a0: Punkt,
            b0: Punkt,
            radius: Float,
            maxX: Int,
            maxY: Int
        ): GlowMaske {
            val r = rahmen(listOf(a0, b0), radius * 2.2f, maxX, maxY)
            val bw = r[2] - r[0]
            val bh = r[3] - r[1]
            if (bw <= 0 || bh <= 0) return keine()
            val w = FloatArray(bw * bh)
            val dx = b0.x - a0.x
            val dy = b0.y - a0.y
            // The floor on len2 prevents division by zero when a0 equals b0; t is then 0 and the
            // band becomes a disc around a0.
            val len2 = (dx * dx + dy * dy).coerceAtLeast(0.001f)
            for (y in 0 until bh) for (x in 0 until bw) {
                val px = r[0] + x + 0.5f
                val py = r[1] + y + 0.5f
                // Clamping the projection to the segment makes pixels beyond either end measure
                // their distance to that end point, which rounds off the ends.
                val t = (((px - a0.x) * dx + (py - a0.y) * dy) / len2)
                    .coerceIn(0f, 1f)
                val cx = a0.x + dx * t
                val cy = a0.y + dy * t
                val s = ((px - cx) * (px - cx) + (py - cy) * (py - cy)) /
                    (radius * radius)
                // leicht gebaucht: in der Mitte voller als an den Enden
                val bauch = 1f - (2f * t - 1f) * (2f * t - 1f) * 0.35f
                // bauch is 0.65 at t = 0 or t = 1 and 1 at t = 0.5; on the rim (s = 1) the middle
                // therefore gets exp(-1.1) ≈ 0.33.
                if (s < 4.8f) w[y * bw + x] = exp(-s * 1.1f) * bauch
            }
            return GlowMaske(r[0], r[1], bw, bh, w)
        }

        /**
         * Returns x0, y0, x1, y1 with exclusive ends. The point list must not be empty, because
         * minOf throws on an empty list. Example: x = 10.3 with rand 2 gives floor(8.3) = 8 and
         * ceil(12.3) = 13.
         */
        fun rahmen(
            punkte: List<Punkt>,
            rand: Float,
            maxX: Int,
            maxY: Int
        ): IntArray {
            val x0 = floor(punkte.minOf { it.x } - rand).toInt()
                .coerceIn(0, maxX)
            val y0 = floor(punkte.minOf { it.y } - rand).toInt()
                .coerceIn(0, maxY)
            val x1 = ceil(punkte.maxOf { it.x } + rand).toInt()
                .coerceIn(0, maxX)
            val y1 = ceil(punkte.maxOf { it.y } + rand).toInt()
                .coerceIn(0, maxY)
            return intArrayOf(x0, y0, x1, y1)
        }

        /**
         * Flächenfüllung geschlossener Vielecke (evenodd-Scanline).
         * Ab weich >= 1 wird die Füllung per [weich] geglättet.
         */
        fun polygone(polys: List<List<Punkt>>, maxX: Int, maxY: Int, weich: Float = 0f): GlowMaske {
            // Rings with fewer than three points enclose no area and are dropped.
            val gueltige = polys.filter { it.size >= 3 }
            if (gueltige.isEmpty()) return keine()
            // The padding of weich * 2 + 2 leaves room for the later blur.
            val r = rahmen(gueltige.flatten(), weich * 2f + 2f, maxX, maxY)
            val by0 = r[1]
            val x0 = r[0]
            val bw = r[2] - r[0]
            val bh = r[3] - r[1]
            if (bw <= 0 || bh <= 0) return keine()
            val w = FloatArray(bw * bh)
            // Each edge crosses a scanline at most once, so the total vertex count bounds the
            // number of crossings.
            val maxKruzungen = gueltige.sumOf { it.size } + 4
            val kruz = FloatArray(maxKruzungen)
            for (y in 0 until bh) {
                val scanY = by0 + y + 0.5f
                var k = 0
                for (ring in gueltige) {
                    for (i in ring.indices) {
                        val a = ring[i]
                        val b = ring[(i + 1) % ring.size]
                        // The half-open test skips horizontal edges and counts a vertex lying on
                        // the scanline only once.
                        if ((a.y <= scanY && b.y > scanY) ||
                            (b.y <= scanY && a.y > scanY)
                        ) {
                            val t = (scanY - a.y) / (b.y - a.y)
                            kruz[k++] = a.x + (b.x - a.x) * t
                        }
                    }
                }
                if (k < 2) continue
                // Sorted crossings are filled in pairs; where rings overlap, the even-odd rule
                // leaves a hole.
                kruz.sort(0, k)
                var i = 0
                while (i + 1 < k) {
                    // A pixel is filled when its centre lies between the two crossings; with x0 =
                    // 0, crossings 3.2 and 7.8 fill pixels 3 to 7.
                    val x = kruz[i] - x0 - 0.5f
                    val xe = kruz[i + 1] - x0 - 0.5f
                    val xi = ceil(x).toInt().coerceAtLeast(0)
                    val xf = floor(xe).toInt().coerceAtMost(bw - 1)
                    var px = xi
                    while (px <= xf) {
                        w[y * bw + px] = 1f
                        px++
                    }
                    i += 2
                }
            }
            val maske = GlowMaske(r[0], r[1], bw, bh, w)
            // The blur radius is weich / 1.7, so weich = 3.4 gives radius 2.
            return if (weich >= 1f) maske.weich(weich / 1.7f) else maske
        }

        /** Vereinigung zweier Masken (Maximum der Werte). */
        fun vereinigung(a: GlowMaske, c: GlowMaske): GlowMaske {
            // A mask with non-positive width is treated as empty, and the other mask is returned
            // unchanged.
            if (a.b <= 0) return c
            if (c.b <= 0) return a
            // The result box spans both boxes, and each pixel takes the larger value; for example,
            // 0.3 and 0.7 give 0.7.
            val x0 = min(a.x0, c.x0)
            val y0 = min(a.y0, c.y0)
            val x1 = max(a.x0 + a.b, c.x0 + c.b)
            val y1 = max(a.y0 + a.h, c.y0 + c.h)
            val bw = x1 - x0
            val bh = y1 - y0
            val w = FloatArray(bw * bh)
            for (y in 0 until bh) for (x in 0 until bw) {
                w[y * bw + x] = max(
                    a.wert(x + x0, y + y0),
                    c.wert(x + x0, y + y0)
                )
            }
            return GlowMaske(x0, y0, bw, bh, w)
        }
    }
}
