/*
 * Draws the parts of an OrbitEffekt onto a Canvas, animated by a time value in milliseconds.
 * `zeichne` walks the parts in list order. Parts anchored "rahmen" or "welt" go to
 * `zeichneFlaeche`, which covers the whole breite×hoehe area once. Every other part is drawn by
 * `zeichneTeil` for each face and for each placement that `platziere` returns. `zeichneTeil` moves
 * and rotates the canvas origin and then draws a bitmap, an emoji or a named vector shape from
 * `form`. All of these share one Paint, one text Paint, one RectF and one Path, so calls on one
 * instance must not overlap.
 */
package de.quaririx.app.ui.kamera.effekte

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

import de.quaririx.app.editor.EffektTeil
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.editor.OrbitEffekt
import de.quaririx.app.editor.Platzierung
import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.editor.render.EditorRessourcen

import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Zeichnet die Teile eines [OrbitEffekt]: an Gesichtern verankerte Bilder,
 * Emojis und Formen sowie **globale Flächen-Effekte** (Sternenstaub, Schnee,
 * Konfetti, Herzregen, Neon-/Sofortbild-/Planetenrahmen), die das gesamte Bild füllen.
 */
class EffektZeichner(private val res: EditorRessourcen) {

    /**
     * Shared paint for every shape. `form` resets it before and after drawing, and
     * `zeichneFlaeche` resets it first. Because of this, a shader or mask filter set by one part
     * never reaches the next one.
     */
    private val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Paint for emoji and text glyphs. CENTER alignment makes the x passed to drawText the
     * horizontal middle of the glyph. textSize is set anew before each use.
     */
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    private fun farbe(hex: String?, standard: Int): Int = EbenenZeichner.farbe(hex, standard)

    /**
     * Builds a four-pointed star from 8 vertices that alternate between outer radius s and inner
     * radius 0.35·s. It starts straight up (−π/2) and steps 45°. Example: with s=10, i=0 gives
     * (cx, cy−10) and i=1 gives radius 3.5 at −45°.
     */
    private fun stern(c: Canvas, cx: Float, cy: Float, s: Float, farbe: Int) {
        pfad.reset()
        val s2 = s * 0.35f
        for (i in 0 until 8) {
            val w = (i * Math.PI / 4) - Math.PI / 2
            val r = if (i % 2 == 0) s else s2
            val x = cx + (cos(w) * r).toFloat()
            val y = cy + (sin(w) * r).toFloat()
            if (i == 0) pfad.moveTo(x, y) else pfad.lineTo(x, y)
        }
        pfad.close()
        // Sets only style and color, so any shader or mask filter still on p stays active. Every
        // caller resets p first.
        p.style = Paint.Style.FILL; p.color = farbe
        c.drawPath(pfad, p)
    }

    /**
     * Scratch rect and path, reused by all drawing. Each use sets them fully before drawing, so no
     * values carry over between calls.
     */
    private val r = RectF()
    private val pfad = Path()

    /**
     * Draws an isosceles triangle in the current canvas coordinates. The apex is at (0,
     * yVersatz−ho) and the base runs from −br/2 to br/2 on y=yVersatz. Callers translate and
     * rotate the canvas first.
     */
    private fun dreieck(c: Canvas, br: Float, ho: Float, farbe: Int, yVersatz: Float = 0f) {
        pfad.reset()
        pfad.moveTo(0f, yVersatz - ho)
        pfad.lineTo(-br / 2f, yVersatz)
        pfad.lineTo(br / 2f, yVersatz)
        pfad.close()
        p.style = Paint.Style.FILL; p.color = farbe
        c.drawPath(pfad, p)
    }

    /**
     * Draws the shape named by art, centered on the origin that `zeichneTeil` set and scaled by s.
     * An unknown name draws nothing.
     */
    private fun form(c: Canvas, art: String, s: Float, farbe: String?, t: Long, g: GesichtsPunkte) {
        p.reset(); p.isAntiAlias = true
        when (art) {
            "brille", "neonbrille" -> {
                // Gläser richten sich nach dem Augenabstand.
                val ab = hypot(
                    (g.augeR.x - g.augeL.x).toDouble(),
                    (g.augeR.y - g.augeL.y).toDouble(),
                ).toFloat()
                // Each lens is centered at ±ab/2 and has half-width 0.42 of the eye distance.
                // Example: ab=100 gives lr=42, a left lens from −92 to −8 and a height of ±29.4.
                val lr = ab * 0.42f
                p.style = Paint.Style.FILL
                // The same rounded rects are drawn twice: first as a fill (translucent for the
                // neon variant), then as an outline.
                p.color = if (art == "brille") 0xE6101018.toInt() else 0x669B5CFF
                for (seite in intArrayOf(-1, 1)) {
                    r.set(seite * ab / 2 - lr, -lr * 0.7f, seite * ab / 2 + lr, lr * 0.7f)
                    c.drawRoundRect(r, lr * 0.5f, lr * 0.5f, p)
                }
                p.style = Paint.Style.STROKE
                val dicke = lr * 0.12f
                p.strokeWidth = dicke
                p.color = if (art == "brille") 0xFF0B0B0B.toInt() else 0xFF56E6FF.toInt()
                // A SOLID blur keeps the stroke sharp and adds a glow around it, only for the neon
                // glasses.
                if (art == "neonbrille") p.maskFilter = BlurMaskFilter(dicke, BlurMaskFilter.Blur.SOLID)
                for (seite in intArrayOf(-1, 1)) {
                    r.set(seite * ab / 2 - lr, -lr * 0.7f, seite * ab / 2 + lr, lr * 0.7f)
                    c.drawRoundRect(r, lr * 0.5f, lr * 0.5f, p)
                }
                // The bridge runs between the inner lens edges at ±(ab/2 − lr), slightly above the
                // lens centers.
                c.drawLine(-ab / 2 + lr, -lr * 0.2f, ab / 2 - lr, -lr * 0.2f, p) // Nasensteg
                p.maskFilter = null
            }
            "funken" -> {
                // Angles run from π to 2π in steps of π/6. sin is negative there, so the seven
                // stars form an arc above the origin, flattened to 0.55 of its height. pulse
                // swings between 0.2 and 1.0 with a period of about 1.38 s, and each star has its
                // own phase i.
                for (i in 0 until 7) {
                    val w = Math.PI * i / 6 + Math.PI
                    val fx = (cos(w) * s / 2).toFloat()
                    val fy = (sin(w) * s / 2 * 0.55f).toFloat()
                    val pulse = (0.6f + 0.4f * sin(t / 220.0 + i).toFloat())
                    stern(c, fx, fy, s * 0.07f * pulse, if (i % 2 == 0) 0xFF56E6FF.toInt() else 0xFFFFD700.toInt())
                }
            }
            "schnurrhaare" -> {
                // Three whiskers per side fan out. Each starts at x=±0.08·s, y=z·0.03·s and ends
                // at x=±0.5·s, y=z·0.08·s.
                p.style = Paint.Style.STROKE; p.strokeWidth = s * 0.012f
                p.color = farbe(farbe, 0xFF1F1F1F.toInt())
                for (seite in intArrayOf(-1, 1)) {
                    for (z in -1..1) {
                        c.drawLine(seite * s * 0.08f, z * s * 0.03f, seite * s * 0.5f, z * s * 0.08f, p)
                    }
                }
                p.style = Paint.Style.FILL; p.color = 0xFFFF9EC7.toInt()
                r.set(-s * 0.05f, -s * 0.035f, s * 0.05f, s * 0.035f)
                c.drawOval(r, p)
            }
            "clownnase" -> {
                p.style = Paint.Style.FILL
                val f = farbe(farbe, 0xFFEF4444.toInt())
                // The gradient center sits up and to the left of the nose. It runs from white to
                // color f over radius 0.6·s, and CLAMP keeps f beyond that radius.
                val shader = RadialGradient(-s * 0.15f, -s * 0.15f, s * 0.6f,
                    0xFFFFFFFF.toInt(), f, Shader.TileMode.CLAMP)
                p.shader = shader
                c.drawCircle(0f, 0f, s / 2, p)
                p.shader = null
            }
            "helm" -> {
                p.style = Paint.Style.FILL; p.color = 0x3356E6FF
                c.drawCircle(0f, 0f, s / 2, p)
                p.style = Paint.Style.STROKE; p.strokeWidth = s * 0.04f
                p.color = 0xFFE5E7EB.toInt()
                c.drawCircle(0f, 0f, s / 2, p)
                // The highlight arc uses a rect shifted up and left and sweeps 60° starting at
                // 200°, with Android angles measured clockwise from the +x axis.
                p.color = 0x88FFFFFF.toInt(); p.strokeWidth = s * 0.02f
                r.set(-s * 0.38f, -s * 0.38f, s * 0.1f, s * 0.1f)
                c.drawArc(r, 200f, 60f, false, p) // kleiner Glanzbogen
            }
            "planetenring" -> {
                // Ring um den Kopf.
                p.style = Paint.Style.STROKE
                p.strokeWidth = s * 0.025f
                p.shader = LinearGradient(-s / 2, 0f, s / 2, 0f,
                    0xFF56E6FF.toInt(), 0xFF9B5CFF.toInt(), Shader.TileMode.CLAMP)
                r.set(-s / 2, -s * 0.12f, s / 2, s * 0.12f)
                c.drawOval(r, p)
                p.shader = null
                // Planet der den Ring entlang kreist.
                p.style = Paint.Style.FILL
                // The planet does one lap every 4000 ms. Example: t=1000 gives w=π/2, px=0 and
                // py=0.12·s, the lowest point of the ring. It is drawn after the ring, so it lies
                // on top.
                val w = t % 4000 / 4000.0 * 2 * Math.PI
                val px = (cos(w) * s / 2).toFloat()
                val py = (sin(w) * s * 0.12f).toFloat()
                val pg = RadialGradient(px - s * 0.02f, py - s * 0.02f, s * 0.06f,
                    0xFFFFE6A8.toInt(), 0xFFF59E0B.toInt(), Shader.TileMode.CLAMP)
                p.shader = pg
                c.drawCircle(px, py, s * 0.05f, p)
                p.shader = null
            }
            "heiligenschein" -> {
                p.style = Paint.Style.STROKE
                p.strokeWidth = s * 0.06f
                p.color = 0xFFFFE27A.toInt()
                p.maskFilter = BlurMaskFilter(s * 0.04f, BlurMaskFilter.Blur.SOLID)
                r.set(-s / 2, -s * 0.13f, s / 2, s * 0.13f)   // flaches Oval über dem Kopf
                c.drawOval(r, p)
                p.maskFilter = null
            }
            "schnurrbart" -> {
                // An optional hex color replaces the dark brown default.
                p.style = Paint.Style.FILL; p.color = farbe(farbe, 0xFF2B1B10.toInt())
                for (seite in intArrayOf(-1, 1)) {
                    pfad.reset()
                    pfad.moveTo(0f, 0f)
                    // For each side, two cubic curves run from the center out to the tip at
                    // (±0.5·s, −0.12·s) and back to (0, 0.04·s). seite mirrors the shape.
                    pfad.cubicTo(seite * s * 0.15f, -s * 0.12f, seite * s * 0.4f, -s * 0.05f,
                        seite * s * 0.5f, -s * 0.12f)
                    pfad.cubicTo(seite * s * 0.42f, s * 0.08f, seite * s * 0.15f, s * 0.08f,
                        0f, s * 0.04f)
                    pfad.close()
                    c.drawPath(pfad, p)
                }
            }
            "hoerner" -> {
                for (seite in intArrayOf(-1, 1)) {
                    // save/restore for each side stops the translate and the ±18° tilt from adding
                    // up across both horns.
                    c.save()
                    c.translate(seite * s * 0.3f, 0f)
                    c.rotate(seite * 18f)
                    dreieck(c, s * 0.16f, s * 0.3f, 0xFFDC2626.toInt())
                    c.restore()
                }
            }
            "partyhut" -> {
                // The whole hat is tilted 12°. The gold circle sits on the apex at (0, −0.6·s).
                c.save(); c.rotate(12f)
                pfad.reset(); pfad.moveTo(0f, -s * 0.6f); pfad.lineTo(-s * 0.3f, s * 0.2f); pfad.lineTo(s * 0.3f, s * 0.2f); pfad.close()
                p.style = Paint.Style.FILL
                p.shader = LinearGradient(0f, -s * 0.6f, 0f, s * 0.2f, 0xFF9B5CFF.toInt(), 0xFF56E6FF.toInt(), Shader.TileMode.CLAMP)
                c.drawPath(pfad, p); p.shader = null
                p.color = 0xFFFFD700.toInt(); c.drawCircle(0f, -s * 0.6f, s * 0.07f, p)
                c.restore()
            }
            "hasenohren", "baerenohren", "katzenohren" -> {
                // An optional hex color replaces the outer ear color. The inner color depends only
                // on the ear type.
                val o = farbe(farbe, when (art) { "baerenohren" -> 0xFF6B4423.toInt(); "hasenohren" -> 0xFFF5F5F5.toInt(); else -> 0xFF2D2D3A.toInt() })
                val innen = if (art == "baerenohren") 0xFFD9A066.toInt() else 0xFFFF9EC7.toInt()
                for (seite in intArrayOf(-1, 1)) {
                    c.save(); c.translate(seite * s * 0.32f, 0f)
                    when (art) {
                        "hasenohren" -> {
                            c.rotate(seite * 8f)
                            p.style = Paint.Style.FILL; p.color = o
                            // The bunny ear stands upward from y=0 to −0.62·s, with a narrower
                            // inner oval inset on all sides.
                            r.set(-s * 0.09f, -s * 0.62f, s * 0.09f, 0f)
                            c.drawOval(r, p)
                            p.color = innen
                            r.set(-s * 0.045f, -s * 0.54f, s * 0.045f, -s * 0.06f)
                            c.drawOval(r, p)
                        }
                        "baerenohren" -> {
                            p.style = Paint.Style.FILL; p.color = o
                            c.drawCircle(0f, 0f, s * 0.16f, p)
                            p.color = innen
                            c.drawCircle(0f, s * 0.02f, s * 0.09f, p)
                        }
                        else -> { // katze: Dreieck mit hellerem Inneren
                            dreieck(c, s * 0.34f, s * 0.42f, o)
                            // The inner triangle is smaller and moved down by 0.05·s, so the outer
                            // color shows as a border.
                            dreieck(c, s * 0.2f, s * 0.26f, innen, s * 0.05f)
                        }
                    }
                    c.restore()
                }
            }
        }
        p.reset()
    }

    // ---------- globale Flächen-Effekte (animiert über die Zeit t) ----------

    /** Pseudo-Zufall pro Punkt – stabil über Frames (abhängig von Index+Seed). */
    private fun zufall(i: Int, salz: Int): Float {
        // An integer hash. The multiplications wrap around in 32-bit Int, and the xor-shifts mix
        // high bits into low ones. The low 16 bits divided by 65535 give a value in [0,1]. The
        // same (i, salz) gives the same value on every frame, and different salz values give
        // unrelated values for one index.
        var h = i * 374761393 + salz * 668265263
        h = (h xor (h ushr 13)) * 1274126177
        h = h xor (h ushr 16)
        return (h and 0xFFFF) / 65535f
    }

    /** Ein Punkt auf dem Rechteckrand (0 = oben links, im Uhrzeigersinn). */
    private fun umfang(anteil: Float, rr: RectF): Pair<Float, Float> {
        // Maps a fraction to a distance along the perimeter 2(w+h), walking top, right, bottom
        // (leftward), then left (upward). Example: w=100, h=50 and anteil=0.5 give weg=150, which
        // is the bottom-right corner.
        val w = rr.width(); val h = rr.height()
        val weg = 2f * (w + h) * anteil
        return when {
            weg < w -> Pair(rr.left + weg, rr.top)
            weg < w + h -> Pair(rr.right, rr.top + (weg - w))
            weg < 2f * w + h -> Pair(rr.right - (weg - w - h), rr.bottom)
            else -> Pair(rr.left, rr.bottom - (weg - 2f * w - h))
        }
    }

    private fun zeichneFlaeche(
        c: Canvas, teil: EffektTeil, breite: Float, hoehe: Float, t: Long, alsOverlay: Boolean,
    ) {
        // Bild-Overlay: füllt die ganze Fläche.
        if (teil.bild != null) {
            // If the bitmap is missing, the part is skipped. A null source rect stretches the
            // whole bitmap over the area, ignoring its aspect ratio.
            val bm = res.bild(teil.bild) ?: return
            r.set(0f, 0f, breite, hoehe)
            p.reset(); p.isFilterBitmap = true
            c.drawBitmap(bm, null, r, p)
            return
        }
        p.reset(); p.isAntiAlias = true
        when (teil.form) {
            "sternenstaub", "herzregen", "schnee", "konfetti" -> {
                val n = when (teil.form) { "schnee" -> 60; "sternenstaub" -> 50; else -> 40 }
                for (i in 0 until n) {
                    val sx = zufall(i, 3) * breite
                    val geschw = 0.05f + zufall(i, 1) * 0.12f
                    // The start offset plus elapsed seconds times speed (0.05–0.17 of the height
                    // per second) is wrapped mod 1. This makes particles fall and come back in at
                    // the top. Example: 0.9 + 2 s·0.1 = 1.1, which becomes 0.1·hoehe.
                    val sy = (zufall(i, 2) + t / 1000f * geschw) % 1f * hoehe
                    // Sideways sway of ±2 % of the width, with a period of about 5.65 s and a
                    // phase offset for each index.
                    val drift = sin(t / 900.0 + i).toFloat() * 0.02f * breite
                    val x = sx + drift
                    // Particle size lies between 0.8 % and 2.2 % of the width, fixed for each
                    // index.
                    val gr = 0.008f * breite + zufall(i, 4) * 0.014f * breite
                    when (teil.form) {
                        "konfetti" -> {
                            p.color = KONFETTI[i % KONFETTI.size]
                            // Each piece starts rotated 40° further than the previous one and
                            // spins at t/6 degrees, about 167° per second.
                            c.save(); c.translate(x, sy); c.rotate(i * 40f + t / 6f)
                            c.drawRect(-gr, -gr * 0.45f, gr, gr * 0.45f, p)
                            c.restore()
                        }
                        "herzregen" -> {
                            text.textSize = gr * 3f
                            // Every third particle uses the first glyph. The text size is three
                            // times the particle size.
                            c.drawText(if (i % 3 == 0) "\uD83D\uDC9C" else "\uD83D\uDC96", x, sy, text)
                        }
                        "schnee" -> {
                            p.color = 0xDDFFFFFF.toInt()
                            c.drawCircle(x, sy, gr * 0.6f, p)
                        }
                        else -> { // sternenstaub
                            // Stardust ignores the falling position: each star stays at the fixed
                            // point given by salz 3 and 2 and only twinkles. Its size factor runs
                            // from 0.4 to 1.0 with a period of about 1.9 s.
                            val tw = 0.4f + 0.6f * ((sin(t / 300.0 + i) + 1) / 2).toFloat()
                            stern(c, zufall(i, 3) * breite, zufall(i, 2) * hoehe, gr * tw,
                                if (i % 2 == 0) 0xFFFFFFFF.toInt() else 0xFF56E6FF.toInt())
                        }
                    }
                }
            }
            "neonrahmen" -> {
                // The line is 3 % of the width thick. The 1.5·dick inset covers half the stroke
                // plus the blur radius of dick.
                val dick = breite * 0.03f
                p.style = Paint.Style.STROKE; p.strokeWidth = dick
                p.shader = LinearGradient(0f, 0f, breite, hoehe,
                    0xFF9B5CFF.toInt(), 0xFF56E6FF.toInt(), Shader.TileMode.CLAMP)
                p.maskFilter = BlurMaskFilter(dick, BlurMaskFilter.Blur.SOLID)
                r.set(dick * 1.5f, dick * 1.5f, breite - dick * 1.5f, hoehe - dick * 1.5f)
                c.drawRoundRect(r, dick * 4, dick * 4, p)
                p.maskFilter = null; p.shader = null
            }
            "sofortbildrahmen" -> {
                // The left, top and right strips are 5 % of the width. The bottom strip is four
                // times as tall.
                p.style = Paint.Style.FILL; p.color = 0xFFF7F4EE.toInt()
                val rand = breite * 0.05f
                c.drawRect(0f, 0f, breite, rand, p)
                c.drawRect(0f, 0f, rand, hoehe, p)
                c.drawRect(breite - rand, 0f, breite, hoehe, p)
                c.drawRect(0f, hoehe - rand * 4f, breite, hoehe, p)
            }
            "planetenrahmen" -> {
                // Umlaufbahn; Planeten wandern den Rand entlang.
                val dick = 0.018f * breite
                p.style = Paint.Style.STROKE; p.strokeWidth = dick
                p.color = 0xCC9B5CFF.toInt()
                r.set(dick * 3, dick * 3, breite - dick * 3, hoehe - dick * 3)
                c.drawRoundRect(r, dick * 8, dick * 8, p)
                p.style = Paint.Style.FILL
                val farben = intArrayOf(0xFFF59E0B.toInt(), 0xFF56E6FF.toInt(), 0xFFFF71CE.toInt(), 0xFF3CE6A8.toInt())
                for ((i, f) in farben.withIndex()) {
                    // The four planets start a quarter of the perimeter apart and share one lap
                    // every 6000 ms. Example: i=1 and t=3000 give 0.25+0.5=0.75.
                    val anteil = ((i / 4.0 + t / 6000.0) % 1.0).toFloat()
                    // r still holds the inset orbit rect, so the planets follow the orbit line's
                    // straight edges.
                    val (px, py) = umfang(anteil, r)
                    p.color = f
                    c.drawCircle(px, py, dick * 2.2f, p)
                }
            }
        }
        // Only overlay parts reset the paint here. For "welt" parts p keeps its settings until the
        // next reset.
        if (alsOverlay) p.reset()
    }

    private fun zeichneTeil(
        c: Canvas, teil: EffektTeil, pos: Platzierung, g: GesichtsPunkte, t: Long,
    ) {
        // Moves the origin to the placement and rotates by pos.winkel degrees, so every branch
        // draws centered at (0,0) with size s.
        c.save()
        c.translate(pos.x, pos.y)
        c.rotate(pos.winkel)
        val s = pos.groesse
        when {
            teil.bild != null -> {
                // The early return restores the canvas first, so save and restore stay balanced.
                val bm = res.bild(teil.bild) ?: run { c.restore(); return }
                // The height follows the bitmap's aspect ratio, and coerceAtLeast(1) prevents a
                // division by zero. Example: s=200 with a 400×300 bitmap gives ziel=150.
                val ziel = s * bm.height / bm.width.coerceAtLeast(1)
                r.set(-s / 2, -ziel / 2, s / 2, ziel / 2)
                p.reset(); p.isFilterBitmap = true; p.isAntiAlias = true
                c.drawBitmap(bm, null, r, p)
            }
            teil.emoji != null -> {
                text.textSize = s * 0.9f
                val fm = text.fontMetrics
                // ascent is negative and descent positive, so this baseline centers the glyph
                // vertically. Example: ascent −40 and descent 10 give y=15.
                c.drawText(teil.emoji, 0f, -(fm.ascent + fm.descent) / 2f, text)
            }
            // The face landmarks are passed on because the glasses size themselves from the eye
            // distance.
            teil.form != null -> form(c, teil.form, s, teil.farbe, t, g)
        }
        c.restore()
    }

    /**
     * Zeichnet alle Effektteile für die erkannten [gesichter] in [c].
     *
     * @param breite Breite der Zeichenfläche
     * @param hoehe Höhe der Zeichenfläche
     * @param zeit Zeit in ms, fürs Animieren
     */
    fun zeichne(
        c: Canvas, effekt: OrbitEffekt, gesichter: List<GesichtsPunkte>,
        breite: Float, hoehe: Float, zeit: Long,
    ) {
        // Parts are drawn in list order, so later parts cover earlier ones. Area parts are drawn
        // once even when there are no faces. Face parts are drawn for each face and each
        // placement.
        for (teil in effekt.teile) {
            when (teil.anker) {
                "rahmen" -> { zeichneFlaeche(c, teil, breite, hoehe, zeit, alsOverlay = true); continue }
                "welt" -> { zeichneFlaeche(c, teil, breite, hoehe, zeit, alsOverlay = false); continue }
            }
            for (g in gesichter) {
                for (pos in g.platziere(teil)) zeichneTeil(c, teil, pos, g, zeit)
            }
        }
    }

    companion object {
        /**
         * Konfetti colors, cycled by particle index.
         */
        private val KONFETTI = intArrayOf(
            0xFF9B5CFF.toInt(), 0xFF56E6FF.toInt(), 0xFFFFD700.toInt(),
            0xFFFF71CE.toInt(), 0xFF3CE6A8.toInt(),
        )
    }
}
