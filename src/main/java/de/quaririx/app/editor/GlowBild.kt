/*
 * Pixel math for a glow effect, working on float channel values in 0..1 without any shared state.
 * The blur runs on a single-channel FloatArray stored row by row (index y * breite + x) and
 * overwrites it. The color blend writes its result into a caller-supplied array of at least three
 * entries, so the caller owns and reuses that buffer.
 */
package de.quaririx.app.editor

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Pixel-Mathematik fuer den Glow-Effekt: Weichzeichnen (Mittelwert-Blur),
 * Luminanz (Rec.709), Soft-Light- und Farb-Mischung, alle Werte in 0..1.
 */
object GlowBild {

    /** Luminanz nach Rec.709. */
    fun luma(r: Float, g: Float, b: Float): Float =
        0.2126f * r + 0.7152f * g + 0.0722f * b


    /** Soft-Light-Mischung, Mischung in 0..1. */
    fun softLight(basis: Float, mischung: Float): Float {
        // Up to 0.5 the base is darkened and 0.5 leaves it unchanged; for example, basis 0.5 with
        // mischung 0 gives 0.5 - 1 * 0.25 = 0.25.
        return if (mischung <= 0.5f) {
            basis - (1f - 2f * mischung) * basis * (1f - basis)
        } else {
            // Above 0.5 the base moves toward h. Both branches give 0.5 at basis 0.25, since ((4 -
            // 12) * 0.25 + 4) * 0.25 = 0.5 = sqrt(0.25).
            val h = if (basis <= 0.25f) {
                ((16f * basis - 12f) * basis + 4f) * basis
            } else {
                sqrt(basis)
            }
            basis + (2f * mischung - 1f) * (h - basis)
        }
    }

    /** Smoothstep zwischen kante0 und kante1. */
    fun smooth(kante0: Float, kante1: Float, wert: Float): Float {
        // With kante0 0, kante1 1 and wert 0.25, t is 0.25 and the result is 0.0625 * 2.5 =
        // 0.15625.
        val t = ((wert - kante0) / (kante1 - kante0)).coerceIn(0f, 1f)
        return t * t * (3f - 2f * t)
    }


    /** Einfacher Mittelwert-Box-Blur, in place, per Schiebefenster (kein O(r^2)). */
    fun boxBlurInPlace(pixels: FloatArray, breite: Int, hoehe: Int, radius: Int) {
        if (radius < 1 || breite <= 0 || hoehe <= 0) return
        // One buffer holds a full row or a full column, so it covers both passes.
        val puffer = FloatArray(max(breite, hoehe))
        val fenster = 2 * radius + 1
        for (y in 0 until hoehe) {
            val zeile = y * breite
            var summe = 0f
            // Indices outside the image are clamped, so edge pixels count repeatedly in the
            // window.
            for (i in -radius..radius) {
                summe += pixels[zeile + i.coerceIn(0, breite - 1)]
            }
            for (x in 0 until breite) {
                puffer[x] = summe / fenster
                // The window slides by adding the pixel entering at x + radius + 1 and dropping
                // the one leaving at x - radius.
                summe += (pixels[zeile + (x + radius + 1).coerceAtMost(breite - 1)]
                    - pixels[zeile + (x - radius).coerceAtLeast(0)])
            }
            // The row goes back only after all of it is computed, because the sliding sum still
            // reads unblurred pixels behind x.
            System.arraycopy(puffer, 0, pixels, zeile, breite)
        }
        // The vertical pass reads the horizontally blurred values, which gives a two-dimensional
        // box blur.
        for (x in 0 until breite) {
            var summe = 0f
            for (i in -radius..radius) {
                summe += pixels[i.coerceIn(0, hoehe - 1) * breite + x]
            }
            for (y in 0 until hoehe) {
                puffer[y] = summe / fenster
                summe += (pixels[(y + radius + 1).coerceAtMost(hoehe - 1) * breite + x]
                    - pixels[(y - radius).coerceAtLeast(0) * breite + x])
            }
            for (y in 0 until hoehe) pixels[y * breite + x] = puffer[y]
        }
    }

    /**
     * Farbmischung: Farbton und Saettigung von B mit der Luminanz von A,
     * anschliessend per Luminanz-Clip in den gueltigen Bereich gezogen.
     * out erhaelt r, g, b in 0..1.
     */
    fun farbMischung(
        rA: Float, gA: Float, bA: Float,
        rB: Float, gB: Float, bB: Float,
        out: FloatArray,
    ) {
        // These luminance weights differ from luma() and are used only for this blend.
        val lA = 0.3f * rA + 0.59f * gA + 0.11f * bA
        val lB = 0.3f * rB + 0.59f * gB + 0.11f * bB
        var rn = rB + (lA - lB)
        var gn = gB + (lA - lB)
        var bn = bB + (lA - lB)
        val lK = 0.3f * rn + 0.59f * gn + 0.11f * bn
        val mn = min(rn, min(gn, bn))
        val mx = max(rn, max(gn, bn))
        // Channels are pulled toward lK until the smallest one reaches 0, which keeps the
        // luminance.
        if (mn < 0f) {
            rn = lK + (rn - lK) * lK / (lK - mn)
            gn = lK + (gn - lK) * lK / (lK - mn)
            bn = lK + (bn - lK) * lK / (lK - mn)
        }
        if (mx > 1f) {
            rn = lK + (rn - lK) * (1f - lK) / (mx - lK)
            gn = lK + (gn - lK) * (1f - lK) / (mx - lK)
            bn = lK + (bn - lK) * (1f - lK) / (mx - lK)
        }
        out[0] = rn.coerceIn(0f, 1f)
        out[1] = gn.coerceIn(0f, 1f)
        out[2] = bn.coerceIn(0f, 1f)
    }
}
