/*
 * Warps local face regions of an ARGB pixel array in place, one displacement field at a time.
 * felder builds factories only for active sliders, in a fixed order: form, kinn, lippen, then one
 * brow field per side, then one eye field per side. anwenden calls each factory with the current
 * landmarks, resamples the field's frame through its target-to-source mapping, and then maps the
 * landmarks forward, so that each later field is built on the already warped geometry. Every field
 * computes in GlowGeometrie local coordinates and converts back with welt.
 */
package de.quaririx.app.editor

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Lokale Gesichtsverzerrungen (Form, Kinn, Lippen, Brauen, Augen) als
 * Abbildungsfelder "ziel -> quelle". Jedes Feld tastet die Rohpixel in seinem
 * Rahmen bilinear neu ab; die Gesichtspunkte werden mit abgebildet, damit die
 * folgenden Felder auf der verzerrten Geometrie aufsetzen.
 */
object GlowVerzerrung {

    /** EIN Abbildungsfeld: Rahmen, maximaler Versatz und die Abbildung ziel -> quelle. */
    class Feld(
        /** Ausgabe-Rahmen (x0, y0, x1, y1, halboffen), auf das Bild begrenzt. */
        val rahmen: IntArray,
        /** Maximaler Quellversatz in Pixeln (fuer den Beschnitt-Rand). */
        val maxVersatz: Float,
        /** Quellposition (Pixelkoordinaten) zur Zielposition [x, y]. */
        val quelle: (Float, Float) -> Punkt,
    ) {
        /**
         * Quelle -> Ziel per Fixpunktiteration (8 Schritte) ueber [quelle];
         * Punkte ausserhalb des Rahmens bleiben unveraendert.
         */
        fun ziel(p: Punkt): Punkt {
            // The upper edges are compared with >, so a point lying exactly on x1 or y1 is still
            // iterated, even though resample treats those edges as exclusive.
            if (p.x < this.rahmen[0] || p.y < this.rahmen[1] ||
                p.x > this.rahmen[2] || p.y > this.rahmen[3]
            ) {
                return p
            }
            var x = p.x
            var y = p.y
            // Fixed-point inversion: each step corrects the estimate by the residual between the
            // wanted source p and the source of the current estimate. If quelle were x -> x+2, the
            // first step moves x to p.x-2 and the residual is then zero. There is no convergence
            // check; exactly eight steps always run.
            repeat(8) {
                val q = this.quelle(x, y)
                x += p.x - q.x
                y += p.y - q.y
            }
            return Punkt(x, y)
        }
    }

    /**
     * Wendet die aktiven Felder nacheinander auf [px] an und bildet die
     * Gesichtspunkte nach jedem Feld mit ab.
     */
    fun anwenden(
        px: IntArray,
        w: Int,
        h: Int,
        g: GesichtsPunkte,
        glow: Map<String, Int>,
    ): GesichtsPunkte {
        // curr is threaded through the loop, so every factory sees the landmarks as warped by all
        // earlier fields.
        var curr = g
        for (fabrik in felder(curr, glow, w, h)) {
            // A factory may return null, for example for a zero share or a missing contour; the
            // pixels and landmarks then stay unchanged.
            val feld = fabrik(curr)
            if (feld != null) {
                resample(px, w, h, feld)
                // Only the first mapping passed to abgebildet uses the field; the other two are
                // identity lambdas.
                curr = curr.abgebildet({ feld.ziel(it) }, { it }, { it })
            }
        }
        return curr
    }

    /** Feld-Fabriken in Anwendungsreihenfolge, nur fuer aktive Regler. */
    fun felder(
        @Suppress("UNUSED_PARAMETER") geo0: GesichtsPunkte,
        glow: Map<String, Int>,
        w: Int,
        h: Int,
    ): List<(GesichtsPunkte) -> Feld?> {
        // The order of insertion is the order of application in anwenden.
        val out = ArrayList<(GesichtsPunkte) -> Feld?>()
        if (GlowModell.wert(glow, "form") != 0) {
            out.add { g -> form(GlowGeometrie(g), GlowModell.anteil(glow, "form"), w, h) }
        }
        if (GlowModell.wert(glow, "kinn") != 0) {
            out.add { g -> kinn(GlowGeometrie(g), GlowModell.anteil(glow, "kinn"), w, h) }
        }
        if (GlowModell.wert(glow, "lippen") != 0) {
            out.add { g -> lippen(GlowGeometrie(g), GlowModell.anteil(glow, "lippen"), w, h) }
        }
        // The two brow shares are read once here, and one field per side (-1, 1) is added if
        // either share is nonzero.
        val hoehe = GlowModell.anteil(glow, "brauen_hoehe")
        val bogen = GlowModell.anteil(glow, "brauen_bogen")
        if (hoehe != 0f || bogen != 0f) {
            for (s in listOf(-1, 1)) {
                out.add { g -> braue(GlowGeometrie(g), s, hoehe, bogen, w, h) }
            }
        }
        if (GlowModell.wert(glow, "augen_gross") != 0) {
            for (s in listOf(-1, 1)) {
                out.add {
                        g -> augeGross(GlowGeometrie(g), s, GlowModell.anteil(glow, "augen_gross"), w, h)
                }
            }
        }
        return out
    }

    /** Globale Formkorrektur: horizontale Verschmaelerung zwischen Wangenhoehe und Kinn. */
    fun form(geo: GlowGeometrie, anteil: Float, w: Int, h: Int): Feld? {
        // Only a positive share narrows the face; zero or negative returns null, so this field
        // never widens.
        if (anteil <= 0f) return null
        // Example: anteil 0.5 gives a = 0.06.
        val a = anteil * 0.12f
        val y0 = geo.vm * 0.6f
        val y1 = geo.kinnV
        val breiteRef = max(geo.halbbreite(y0, -1), geo.halbbreite(y0, 1))
        val tiefeRef = max(geo.d * 0.6f, breiteRef)
        val xmax = tiefeRef * 1.7f
        val ymin = -0.1f * geo.d
        val ymax = geo.d * 0.5f + geo.kinnV
        val rahmen = rahmenLokal(geo, -xmax, xmax, ymin, ymax, w, h)
        return Feld(rahmen, tiefeRef * a * 1.2f) { gx, gy ->
            val t = geo.lokal(Punkt(gx, gy))
            val lx = t.x
            val ly = t.y
            // gewicht ramps from 0 at local y 0 to 1 at y0. gewicht2 additionally fades out over
            // 0.45·d below the chin.
            val gewicht = glatt01(ly / y0)
            val gewicht2 = (1f - glatt01((ly - y1) / (geo.d * 0.45f))) * gewicht
            if (gewicht2 <= 0f) {
                Punkt(gx, gy)
            } else {
                val seite = if (lx < 0f) -1 else 1
                // The half-width is sampled at ly clamped into the band [y0, y1] and is never less
                // than d/2.
                val halb = geo.halbbreite(ly.coerceIn(y0, y1), seite).coerceAtLeast(geo.d * 0.5f)
                val ax = abs(lx)
                // Example: a = 0.06 and gewicht2 = 1 give about 0.0638, so a target pixel at ax =
                // 100 samples from about 106.4, which pulls content toward the axis.
                val innensteigung = 1f / (1f - a * gewicht2) - 1f
                // Beyond halb, the edge offset halb·innensteigung blends to zero over 0.6·halb, so
                // the outer region has no seam.
                val dx = if (ax <= halb) {
                    ax * innensteigung
                } else {
                    // ausserhalb der Halbbreite klingt der Randversatz glatt ab
                    val blend = 1f - glatt01((ax - halb) / (halb * 0.6f))
                    blend * (halb * innensteigung)
                }
                geo.welt(if (lx >= 0f) lx + dx else lx - dx, ly)
            }
        }
    }

    /** Vertikale Verschiebung des Kinnbereichs. */
    fun kinn(geo: GlowGeometrie, anteil: Float, w: Int, h: Int): Feld? {
        // A negative share is allowed; it moves the chin the other way, which is why abs(a) sizes
        // the frame and the offset.
        if (anteil == 0f) return null
        val y1 = geo.kinnV
        val kopfL = max(y1 - geo.stirnV, 1.5f * geo.d)
        // Example: kopfL = 300 and anteil = 1 give a = 18, y0 = y1 - 100 and yspanne = 75.
        val a = 0.06f * kopfL * anteil
        val y0 = y1 - kopfL / 3f
        val yspanne = kopfL * 0.25f

        val xref = geo.halbbreite(y1 - 0.08f * kopfL)
        val breiteRef = max(xref, (0.5f * geo.d).toFloat())
        val rahmen = rahmenLokal(geo, -breiteRef * 1.3f, breiteRef * 1.3f, y0, abs(a) + y1 + yspanne, w, h)
        return Feld(rahmen, abs(a) * 1.2f) { gx, gy ->
            val t = geo.lokal(Punkt(gx, gy))
            val lx = t.x
            val ly = t.y
            // Everything above y0 keeps its position.
            if (ly <= y0) {
                Punkt(gx, gy)
            } else {
                // The horizontal weight is full within 0.45·breiteRef of the axis and reaches zero
                // at 1.2·breiteRef.
                val horizontal = 1f - glatt01((abs(lx) - 0.45f * breiteRef) / (breiteRef * 0.75f)).toFloat()
                if (horizontal <= 0f) {
                    Punkt(gx, gy)
                } else {
                    val grenze = y1 + a
                    val dy = when {
                        // The target span y0..grenze samples the source span y0..y1, which moves
                        // the chin line by a. Example with y0 = 100, y1 = 200, a = 18: ly = 218
                        // gives 200, and ly = 159 gives 150.
                        ly <= grenze -> (y1 - y0) * (ly - y0) / (grenze - y0) + y0
                        // Below grenze, the offset a tapers linearly to zero over yspanne: at
                        // grenze the source is y1 (continuous), and at grenze + yspanne it is ly.
                        ly <= grenze + yspanne -> {
                            val u = 1f - (ly - grenze) / yspanne
                            ly - u * a
                        }
                        else -> ly
                    }
                    val dxNeu = lx
                    // Only the vertical source is blended by the horizontal weight; x stays
                    // unchanged.
                    val dyNeu = ly + (dy - ly) * horizontal
                    geo.welt(dxNeu, dyNeu)
                }
            }
        }
    }

    /** Lokale Lippen-Lupe um die Mitte des aeusseren Lippenrands. */
    fun lippen(geo: GlowGeometrie, anteil: Float, w: Int, h: Int): Feld? {
        // Without an outer lip contour, no field is built.
        val rand = geo.lippenAussen ?: return null
        val lokal = rand.map { geo.lokal(it) }
        val lw = lokal.map { it.x }
        val lh = lokal.map { it.y }
        // The centre and half-extents come from the contour's bounding box in local coordinates,
        // with minimum half-extents of 4 and 3 pixels.
        val mittel = Punkt((lw.min() + lw.max()) / 2f, (lh.min() + lh.max()) / 2f)
        val breite = max((lw.max() - lw.min()) / 2f, 4f)
        val hoehe = max((lh.max() - lh.min()) / 2f, 3f)
        // At anteil 1 the lip grows 10% in width and 22% in height.
        return lupe(
            geo,
            geo.welt(mittel.x, mittel.y),
            breite,
            hoehe,
            1f + 0.10f * anteil,
            1f + 0.22f * anteil,
            w,
            h
        )
    }

    /** Vergroesserungs-Lupe um die Augenmitte der Seite [sigma]. */
    fun augeGross(geo: GlowGeometrie, sigma: Int, anteil: Float, w: Int, h: Int): Feld? {
        // first throws NoSuchElementException if no side has this sigma.
        val seite = geo.seiten.first { it.sigma == sigma }
        // The ellipse half-width is 0.62 eye widths, and its half-height is 80% of that.
        val rx = seite.augeBreite * 0.62f
        return lupe(
            geo,
            seite.augeMitte,
            rx,
            rx * 0.8f,
            1f + 0.14f * anteil,
            1f + 0.14f * anteil,
            w,
            h
        )
    }

    /**
     * Brauenhoehe/-bogen als vertikaler Hub im Brauenbereich: die Hoehe wirkt
     * gleichmaessig, der Bogen gaussfoermig entlang der Braue. Der Gesamthub
     * ist auf den Platz zum Auge bzw. zur Stirn begrenzt, die Raender klingen
     * glatt ab.
     */
    fun braue(
        geo: GlowGeometrie,
        sigma: Int,
        hoeheAnteil: Float,
        bogenAnteil: Float,
        w: Int,
        h: Int,
    ): Feld? {
        val seite = geo.seiten.first { it.sigma == sigma }
        // Without brow points for this side, no field is built.
        val braue = geo.braue(seite) ?: return null
        val lokal = braue.map { geo.lokal(it) }
        val lw = lokal.map { it.x }
        val lh = lokal.map { it.y }
        val x0 = lw.min()
        val x1 = lw.max()
        val y0 = lh.min()
        val y1 = lh.max()
        val breite = max(x1 - x0, 4f)
        // This is the local y of the eye centre minus half the eye height.
        val augenY0 = geo.lokal(seite.augeMitte).y - seite.augeHoehe * 0.5f
        val oberLobe = 0.25f * seite.augeHoehe
        val logischhoehe = oberLobe * hoeheAnteil
        val logischbogen = 0.20f * seite.augeHoehe * bogenAnteil
        // raumNachAugen is 85% of the gap from the brow's largest local y to augenY0, but at least
        // 2.
        val raumNachAugen = max(0.85f * (augenY0 - y1), 2f)
        val hebflaeche = max(0.25f * geo.d, 1.5f * (y1 - y0))
        val dy = abs(logischbogen) + abs(logischhoehe)
        val grenze = min(raumNachAugen, hebflaeche) * 0.55f
        // hub scales both lift terms so their sum stays at most grenze. Example: dy = 10 and
        // grenze = 6 give hub = 0.6.
        val hub = if (dy > grenze) grenze / dy else 1f
        // extern is the brow end with the smaller absolute local x; tt below measures the distance
        // from it in brow widths.
        val extern = if (abs(x0) < abs(x1)) x0 else x1
        val randmarge = 0.35f * breite
        // The frame extends hebflaeche beyond y0 and raumNachAugen beyond y1, matching the fy
        // falloff distances.
        val rahmen = rahmenLokal(
            geo,
            x0 - randmarge,
            x1 + randmarge,
            y0 - hebflaeche,
            y1 + raumNachAugen,
            w,
            h
        )
        return Feld(rahmen, dy * hub * 1.3f) { gx, gy ->
            val t = geo.lokal(Punkt(gx, gy))
            val lx = t.x
            val ly = t.y
            val tt = abs(lx - extern) / breite
            val fx = when {
                lx < x0 -> 1f - glatt01((x0 - lx) / randmarge)
                lx > x1 -> 1f - glatt01((lx - x1) / randmarge)
                else -> 1f
            }
            val fy = when {
                ly < y0 -> 1f - glatt01((y0 - ly) / hebflaeche)
                ly > y1 -> 1f - glatt01((ly - y1) / raumNachAugen)
                else -> 1f
            }
            val falloff = fx * fy
            if (falloff <= 0f) {
                Punkt(gx, gy)
            } else {
                // The Gaussian bump peaks at tt = 0.68, where schale = 1; at tt = 0.42 or 0.94 it
                // is about 0.37.
                val mittel = (tt - 0.68f) / 0.26f
                val schale = exp(-(mittel * mittel))
                val zielY = ly + (schale * logischbogen + logischhoehe) * hub * falloff
                geo.welt(lx, zielY)
            }
        }
    }

    /** Elliptische Lupe um [mitte]: Dehnung/Stauchung je Achse, nach aussen glatt abklingend. */
    fun lupe(
        geo: GlowGeometrie,
        mitte: Punkt,
        halbBreite: Float,
        halbHoehe: Float,
        faktorBreite: Float,
        faktorHoehe: Float,
        w: Int,
        h: Int,
    ): Feld? {
        // With both factors within 0.001 of 1, the lens would have no visible effect, so null is
        // returned.
        if (abs(faktorBreite - 1f) < 0.001f &&
            abs(faktorHoehe - 1f) < 0.001f
        ) {
            return null
        }
        val z = geo.lokal(mitte)
        val rx = halbBreite
        val ry = halbHoehe
        // The maximum displacement is the larger axis change times its radius, plus 20%.
        val rand = max(abs(faktorBreite - 1f) * rx, abs(faktorHoehe - 1f) * ry) * 1.2f
        val rahmen = rahmenLokal(geo, z.x - rx * 2f, z.x + rx * 2f, z.y - ry * 2f, z.y + ry * 2f, w, h)
        return Feld(rahmen, rand) { gx, gy ->
            val t0 = geo.lokal(Punkt(gx, gy))
            val px = t0.x
            val py = t0.y
            val lx = px - z.x
            val ly = py - z.y
            // rn is the normalised elliptic radius: 1 on the ellipse edge.
            val rn = sqrt((lx / rx) * (lx / rx) + (ly / ry) * (ly / ry))
            // The full effect applies inside the ellipse and fades to none at rn = 2, which is
            // where the frame of twice the radii ends.
            val basisfaktor = if (rn <= 1f) 1f else 1f - glatt01(rn - 1f)
            if (basisfaktor <= 0f) {
                Punkt(gx, gy)
            } else {
                // Dividing the offset by the factor magnifies. Example: with a factor of 1.22, a
                // target 22 pixels from the centre samples from about 18 pixels.
                geo.welt(
                    z.x + lx / (1f + (faktorBreite - 1f) * basisfaktor),
                    z.y + ly / (1f + (faktorHoehe - 1f) * basisfaktor)
                )
            }
        }
    }

    // ------------------------------------------------------------------
    // Geometrie-Helfer
    // ------------------------------------------------------------------

    /** Bildrahmen, der ein lokales Rechteck in Weltkoordinaten komplett fasst. */
    private fun rahmenLokal(
        geo: GlowGeometrie, lx0: Float, lx1: Float, ly0: Float, ly1: Float,
        w: Int, h: Int,
    ): IntArray {
        // All four corners are mapped because the local axes may be rotated relative to the image;
        // the frame is their bounding box.
        val welt = listOf(
            geo.welt(lx0, ly0),
            geo.welt(lx1, ly0),
            geo.welt(lx0, ly1),
            geo.welt(lx1, ly1),
        )
        val x0 = welt.minOf { it.x }
        val y0 = welt.minOf { it.y }
        val x1 = welt.maxOf { it.x }
        val y1 = welt.maxOf { it.y }
        // Der Crop-Rand fuer den Versatz kommt erst in resample dazu.
        return intArrayOf(
            floor(x0).toInt().coerceIn(0, w),
            floor(y0).toInt().coerceIn(0, h),
            ceil(x1).toInt().coerceIn(0, w),
            ceil(y1).toInt().coerceIn(0, h),
        )
    }

    /** Bilineare Abtastung (Randwert-Klammerung) einer ARGB-Liste. */
    fun bilinear(k: IntArray, w: Int, h: Int, fx: Float, fy: Float): Int {
        // Both neighbours are clamped, so on the last row or column the same pixel is used twice.
        val x0 = floor(fx).toInt().coerceIn(0, w - 1)
        val y0 = floor(fy).toInt().coerceIn(0, h - 1)
        val x1 = min(x0 + 1, w - 1)
        val y1 = min(y0 + 1, h - 1)
        // tx and ty are measured from the clamped x0 and y0; resample keeps fx and fy inside the
        // crop, so they stay in [0, 1].
        val tx = fx - x0
        val ty = fy - y0
        fun kanal(shift: Int): Int {
            val c00 = k[y0 * w + x0] shr shift and 0xFF
            val c10 = k[y0 * w + x1] shr shift and 0xFF
            val c01 = k[y1 * w + x0] shr shift and 0xFF
            val c11 = k[y1 * w + x1] shr shift and 0xFF
            // Each channel is interpolated in floating point, then rounded and clamped to 0..255.
            val v = (c00 * (1 - tx) + c10 * tx) * (1 - ty) + (c01 * (1 - tx) + c11 * tx) * ty
            return (v + 0.5f).toInt().coerceIn(0, 255)
        }
        // All four bytes, including alpha, are interpolated and reassembled.
        return (kanal(24) shl 24) or (kanal(16) shl 16) or (kanal(8) shl 8) or kanal(0)
    }

    /**
     * Neu abtasten: Crop (Rahmen + Verzerrungsrand) herausnehmen und jeden
     * Ziel-Pixel im Rahmen bilinear an seiner Quellposition aus dem Crop
     * abtasten.
     */
    fun resample(px: IntArray, w: Int, h: Int, f: Feld) {
        val x0 = f.rahmen[0].coerceIn(0, w)
        val y0 = f.rahmen[1].coerceIn(0, h)
        val x1 = f.rahmen[2].coerceIn(0, w)
        val y1 = f.rahmen[3].coerceIn(0, h)
        // An empty frame leaves the pixels untouched.
        if (x1 <= x0 || y1 <= y0) return
        // The crop extends beyond the frame by the maximum offset plus 2 pixels. Example:
        // maxVersatz 6.3 gives 9.
        val rand = ceil(f.maxVersatz).toInt() + 2
        val cx0 = (x0 - rand).coerceAtLeast(0)
        val cy0 = (y0 - rand).coerceAtLeast(0)
        val cx1 = (x1 + rand).coerceAtMost(w)
        val cy1 = (y1 + rand).coerceAtMost(h)
        val cw = cx1 - cx0
        val ch = cy1 - cy0
        // Sampling reads from this copy, so pixels already overwritten in px never feed into later
        // samples.
        val crop = IntArray(cw * ch)
        for (zeile in 0 until ch) {
            System.arraycopy(px, (cy0 + zeile) * w + cx0, crop, zeile * cw, cw)
        }
        for (iy in y0 until y1) {
            for (ix in x0 until x1) {
                // Sampling happens at pixel centres (+0.5). Subtracting 0.5 returns to index
                // space, which is then shifted into crop coordinates.
                val q = f.quelle(ix + 0.5f, iy + 0.5f)
                // Source positions outside the crop are clamped, so they repeat the crop's edge
                // pixels.
                val qx = (q.x - 0.5f - cx0).coerceIn(0f, (cw - 1).toFloat())
                val qy = (q.y - 0.5f - cy0).coerceIn(0f, (ch - 1).toFloat())
                px[iy * w + ix] = bilinear(crop, cw, ch, qx, qy)
            }
        }
    }

    /** Glaettefunktion (3u^2 - 2u^3) auf [0, 1] geklammert. */
    private fun glatt01(wert: Float): Float {
        // Smoothstep: 0 for inputs of 0 or less, 0.5 at 0.5, and 1 for inputs of 1 or more, with
        // zero slope at both ends.
        val u = wert.coerceIn(0f, 1f)
        return u * u * (3f - 2f * u)
    }
}
