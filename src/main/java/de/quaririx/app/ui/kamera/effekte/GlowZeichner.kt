/*
 * Paints soft make-up layers onto a Canvas from face landmarks and a map of slider values. zeichne
 * builds one GlowGeometrie from the landmarks. For each region whose share from GlowModell.anteil
 * is above zero (brows also below zero), it fills a polygon, stroke or gradient whose edge is
 * softened by a BlurMaskFilter. One Paint and one Path are reused for every step, so each step
 * resets the paint and rebuilds the path before drawing. Regions are drawn in a fixed order, so
 * lips, teeth and eyes lie over the base, contour and blush layers.
 */
package de.quaririx.app.ui.kamera.effekte

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader

import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.GlowGeometrie
import de.quaririx.app.editor.GlowModell
import de.quaririx.app.editor.Punkt

import kotlin.math.max

/**
 * Makeup-Renderer. Zeichnet alle Make-up-Effekte weich auf ein Canvas,
 * Weichheit via BlurMaskFilter.
 */
class GlowZeichner {

    /**
     * Shared by all steps and reset before each one, because earlier steps leave a shader, mask
     * filter or stroke style on it.
     */
    private val p = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Rebuilt by polygon for every shape; the lid and lip steps also cut holes into it with op.
     */
    private val pfad = Path()

    /**
     * Soft stroke from a to b with round caps. The stroke is 1.4 × breite and the blur radius is
     * 0.8 × breite, so breite 10 gives a 14 px stroke blurred by 8. Alpha is clamped to 0..255.
     */
    private fun band(c: Canvas, a: Punkt, b: Punkt, breite: Float, farbe: Int, alpha: Int) {
        p.reset()
        p.isAntiAlias = true
        p.style = Paint.Style.STROKE
        p.strokeCap = Paint.Cap.ROUND
        p.strokeWidth = breite * 1.4f
        p.color = farbe
        p.alpha = alpha.coerceIn(0, 255)
        p.maskFilter = BlurMaskFilter(breite * 0.8f, BlurMaskFilter.Blur.NORMAL)
        c.drawLine(a.x, a.y, b.x, b.y, p)
    }

    private fun polygon(pts: List<Punkt>) {
        pfad.reset()
        punkteIn(pfad, pts)
    }

    /**
     * The first point starts the contour and the rest connect to it before closing. The path is
     * not reset here, so callers pass a fresh Path or go through polygon.
     */
    private fun punkteIn(path: Path, pts: List<Punkt>) {
        for ((i, pt) in pts.withIndex()) {
            if (i == 0) path.moveTo(pt.x, pt.y) else path.lineTo(pt.x, pt.y)
        }
        path.close()
    }

    private fun anteil(g: Map<String, Int>, region: String): Float = GlowModell.anteil(g, region)

    /**
     * Each region is skipped when its share is not above zero, so an empty map draws nothing.
     */
    fun zeichne(c: Canvas, g: GesichtsPunkte, glow: Map<String, Int>) {
        val geo = GlowGeometrie(g)
        // Face width scales all blur radii: with d = 400 the base blur is 0.16 × 400 = 64.
        val faceW = geo.d

        geo.oval?.let { oval ->
            if (anteil(glow, "glatt") > 0f || anteil(glow, "foundation") > 0f) {
                polygon(oval)
                p.reset()
                p.isAntiAlias = true
                p.maskFilter = BlurMaskFilter(faceW * 0.16f, BlurMaskFilter.Blur.NORMAL)
                if (anteil(glow, "glatt") > 0f) {
                    // Setting the color also replaces the alpha, so alpha has to be set after
                    // color. glatt alpha is share × 46, so share 0.5 gives 23.
                    p.color = 0xFFFFF4EE.toInt()
                    p.alpha = (anteil(glow, "glatt") * 46).toInt()
                    c.drawPath(pfad, p)
                }
                if (anteil(glow, "foundation") > 0f) {
                    p.color = 0xFFE9B99A.toInt()
                    p.alpha = (anteil(glow, "foundation") * 34).toInt()
                    c.drawPath(pfad, p)
                }
            }
        }

        // kontur / wangenlicht
        if (anteil(glow, "kontur") > 0f) {
            // -1 and 1 select the two sides of the face.
            for (dir in listOf(-1, 1)) {
                val licht = geo.wangenknochenLicht(dir)
                // Highlight alpha is share × 0.22 × 255 × 1.4 (about 78 at share 1). Shadow alpha
                // is share × 0.32 × 255 × 1.2 (about 97).
                band(c, licht.a, licht.b, licht.radius, Color.WHITE, (anteil(glow, "kontur") * 0.22f * 255 * 1.4f).toInt())
                val schatten = geo.wangenSchatten(dir)
                band(c, schatten.a, schatten.b, schatten.radius, 0xFF3B2414.toInt(), (anteil(glow, "kontur") * 0.32f * 255 * 1.2f).toInt())
            }
        }

        // erroeten
        if (anteil(glow, "erroeten") > 0f) {
            for (dir in listOf(-1, 1)) {
                val (center, radius0) = geo.wangenapfel(dir)
                // The enlarged radius lets the gradient fade out past the cheek area returned by
                // the geometry.
                val radius = radius0 * 1.3f
                p.reset()
                p.isAntiAlias = true
                // The gradient runs from opaque rose at the centre to transparent at the radius,
                // and CLAMP keeps it transparent beyond the edge.
                p.shader = RadialGradient(
                    center.x, center.y, radius,
                    intArrayOf(0xFFE8707F.toInt(), 0x00E8707F), null,
                    Shader.TileMode.CLAMP,
                )
                // Paint alpha scales the whole gradient: share 1 gives 0.55 × 200 = 110.
                p.alpha = (anteil(glow, "erroeten") * 0.55f * 200).toInt()
                c.drawCircle(center.x, center.y, radius, p)
            }
        }

        // lidschatten – Auge wegmaskieren
        if (anteil(glow, "lidschatten") > 0f) {
            val schatten = GlowModell.farbe(glow, "lidschatten_farbe")
            for (seite in geo.seiten) {
                polygon(geo.oberlid(seite))
                seite.auge?.let {
                    // A fresh Path is needed because punkteIn does not reset; the DIFFERENCE
                    // removes the eye from the lid so the shadow leaves the eye uncovered.
                    val path = Path()
                    punkteIn(path, it)
                    pfad.op(path, Path.Op.DIFFERENCE)
                }
                p.reset()
                p.isAntiAlias = true
                p.color = schatten
                p.alpha = (anteil(glow, "lidschatten") * 0.7f * 170).toInt()
                // The blur follows eye height (0.3 ×) but stays at least 1.
                p.maskFilter = BlurMaskFilter(
                    max(1f, seite.augeHoehe * 0.3f), BlurMaskFilter.Blur.NORMAL,
                )
                c.drawPath(pfad, p)
            }
        }

        // brauen
        val brauen = anteil(glow, "brauen")
        // A positive value darkens with dark brown, and a negative value lightens with a pale tone
        // using its magnitude: -0.4 gives 0.4 × 0.35 × 255 = 35.
        if (brauen != 0f) {
            for (seite in geo.seiten) {
                // Sides without brow points are skipped.
                val braue = geo.braue(seite) ?: continue
                polygon(braue)
                p.reset()
                p.isAntiAlias = true
                if (brauen > 0f) {
                    p.color = 0xFF2A1A12.toInt()
                    p.alpha = (brauen * 0.45f * 255).toInt()
                } else {
                    p.color = 0xFFD9B49A.toInt()
                    p.alpha = (-brauen * 0.35f * 255).toInt()
                }
                p.maskFilter = BlurMaskFilter(faceW * 0.02f, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(pfad, p)
            }
        }

        val lippen = geo.lippenAussen
        val mund = geo.mundInnen
        if (lippen != null) {
            if (anteil(glow, "lippen_farbe") > 0f || anteil(glow, "lippen") > 0f) {
                // Mund innen wegmaskieren, sonst malt Lippenfarbe den Mund aus.
                polygon(lippen)
                mund?.let {
                    val loch = Path()
                    punkteIn(loch, it)
                    pfad.op(loch, Path.Op.DIFFERENCE)
                }
                p.reset()
                p.isAntiAlias = true
                p.maskFilter = BlurMaskFilter(faceW * 0.02f, BlurMaskFilter.Blur.NORMAL)
                if (anteil(glow, "lippen_farbe") > 0f) {
                    p.color = 0xFFD6336C.toInt()
                    // Colour and gloss share the same holed path; share 1 gives alpha 120 for
                    // colour and 22 for the white gloss.
                    p.alpha = (anteil(glow, "lippen_farbe") * 120).toInt()
                    c.drawPath(pfad, p)
                }
                if (anteil(glow, "lippen") > 0f) {
                    p.color = 0xFFFFFFFF.toInt()
                    p.alpha = (anteil(glow, "lippen") * 22).toInt()
                    c.drawPath(pfad, p)
                }
            }
        }
        // zaehne / zahnweiss
        if (mund != null && anteil(glow, "zaehne") > 0f) {
            polygon(mund)
            p.reset()
            p.isAntiAlias = true
            p.color = Color.WHITE
            p.alpha = (anteil(glow, "zaehne") * 55).toInt()
            p.maskFilter = BlurMaskFilter(faceW * 0.015f, BlurMaskFilter.Blur.NORMAL)
            c.drawPath(pfad, p)
        }

        // augen / augen_farbe
        if (anteil(glow, "augen") > 0f || anteil(glow, "augen_farbe") > 0f) {
            for (seite in geo.seiten) {
                val auge = seite.auge ?: continue
                if (anteil(glow, "augen") > 0f) {
                    // Whitening alpha is share × 0.15 × 255, about 38 at share 1.
                    polygon(auge)
                    p.reset()
                    p.isAntiAlias = true
                    p.color = Color.WHITE
                    p.alpha = (anteil(glow, "augen") * 0.15f * 255).toInt()
                    c.drawPath(pfad, p)
                }
                if (anteil(glow, "augen_farbe") > 0f) {
                    val (ctr, rad) = geo.iris(seite)
                    // The save/clip pair limits the iris ring to the eye outline so the lids cut
                    // it off; restore drops the clip for later drawing.
                    c.save()
                    polygon(auge)
                    c.clipPath(pfad)
                    p.reset()
                    p.isAntiAlias = true
                    p.color = GlowModell.farbe(glow, "augen_farbton")
                    p.alpha = (anteil(glow, "augen_farbe") * 0.75f * 150).toInt()
                    // Ring (Iris – Pupille frei) statt Voll-Kreis.
                    val ring = Path().apply {
                        // Even-odd filling leaves the inner circle (0.38 × radius, e.g. 7.6 for
                        // radius 20) undrawn.
                        fillType = Path.FillType.EVEN_ODD
                        addCircle(ctr.x, ctr.y, rad, Path.Direction.CW)
                        addCircle(ctr.x, ctr.y, rad * 0.38f, Path.Direction.CW)
                    }
                    c.drawPath(ring, p)
                    c.restore()
                }
            }
        }

        // Leaves the shared paint without shader or mask filter after drawing.
        p.reset()
    }

    companion object {
        /**
         * Reglerkeys, die Gesichtspunkte brauchen.
         * Delegiert an [GlowModell.GESICHTS_REGLER].
         */
        val GESICHTS_REGLER: Set<String> get() = GlowModell.GESICHTS_REGLER
    }
}
