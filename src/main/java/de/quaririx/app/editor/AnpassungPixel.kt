package de.quaririx.app.editor

import kotlin.math.roundToInt

/**
 * Wendet den Anpassungsstand **in-place** auf einen ARGB-Pixelpuffer an - nur
 * die Pro-Pixel-Regler, also Glanz/Schatten/Vignette/Körnung/Schärfe. Die
 * einfachen Farbregler gehen über die Farbmatrix ([Anpassung.matrix]).
 *
 * [anwenden] mutiert den übergebenen `IntArray` (ARGB 8888, `breite*hoehe`)
 * direkt - keine Kopie.
 *
 * Reihenfolge (jeder Schritt liest den Stand des vorherigen):
 * Glanz+Schatten (pro Pixel, Luminanz) → Vignette (pro Pixel-Position) →
 * Schärfe (Pixel-Nachbarn) → Körnung (pro Pixel, [zufall]).
 *
 * Reiner Puffer-Zugriff (keine `android.graphics`).
 */
object AnpassungPixel {

    /** Wendet die Pro-Pixel-Regler von [a] in-place auf [px] an. Ohne
     *  Pro-Pixel-Regler ein No-op. [zufall] liefert `0.0..1.0` für die Körnung. */
    fun anwenden(
        px: IntArray,
        breite: Int,
        hoehe: Int,
        a: Map<String, Int>,
        zufall: () -> Double = { Math.random() },
    ) {
        // Entries past breite*hoehe are left untouched.
        if (breite <= 0 || hoehe <= 0 || px.size < breite * hoehe) return
        val n = breite * hoehe
        val glanz = Anpassung.staerke(a, "glanz")
        val schatten = Anpassung.staerke(a, "schatten")
        val vignette = Anpassung.staerke(a, "vignette")
        val schaerfe = Anpassung.staerke(a, "schaerfe")
        val koernung = Anpassung.staerke(a, "koernung")

        // Glanz/Schatten UND Vignette zusammen in einem Pixel-Pass (beide pro
        // Pixel; Vignette liest den schon aufgehellten Wert).
        if (glanz != 0.0 || schatten != 0.0 || vignette > 0.0) {
            for (y in 0 until hoehe) {
                val yn = (y + 0.5) / hoehe
                val rowOff = y * breite
                for (x in 0 until breite) {
                    val i = rowOff + x
                    val c = px[i]
                    val r = ((c shr 16) and 0xFF) / 255.0
                    val gr = ((c shr 8) and 0xFF) / 255.0
                    val b = (c and 0xFF) / 255.0
                    // Glanz hebt eher die Lichter, Schatten eher die Tiefen.
                    val lum = Anpassung.LR * r + Anpassung.LG * gr + Anpassung.LB * b
                    val drift = Anpassung.glanzSchattenVersatz(lum, glanz, schatten)
                    val r2 = if (glanz != 0.0 || schatten != 0.0) (r + drift).coerceIn(0.0, 1.0) else r
                    val g2 = if (glanz != 0.0 || schatten != 0.0) (gr + drift).coerceIn(0.0, 1.0) else gr
                    val b2 = if (glanz != 0.0 || schatten != 0.0) (b + drift).coerceIn(0.0, 1.0) else b
                    val vf = if (vignette > 0.0) {
                        Anpassung.vignetteFaktor((x + 0.5) / breite, yn, vignette)
                    } else 1.0
                    // The mask keeps alpha and replaces only RGB.
                    px[i] = (c and 0xFFFFFF.inv()) or
                        (kanal(r2 * vf) shl 16) or (kanal(g2 * vf) shl 8) or kanal(b2 * vf)
                }
            }
        }
        // Sharpening reads the already lightened and vignetted pixels. Grain comes after it so the
        // noise is not sharpened.
        if (schaerfe > 0.0) schaerfen(px, breite, hoehe, schaerfe, schaerfeRadius(breite, hoehe))
        if (koernung > 0.0) {
            // koernung 1.0 gives noise of up to ±20.4 per channel (0.5 * 0.16 * 255).
            val amplitude = koernung * 0.16
            for (p in 0 until n) {
                val c = px[p]
                // Adding the same value to all three channels makes luminance noise without colour
                // noise.
                val korn = (zufall() - 0.5) * amplitude * 255.0
                val r = ((c shr 16) and 0xFF) + korn
                val g = ((c shr 8) and 0xFF) + korn
                val b = (c and 0xFF) + korn
                px[p] = (c and 0xFFFFFF.inv()) or
                    (klemmeByte(r) shl 16) or (klemmeByte(g) shl 8) or klemmeByte(b)
            }
        }
    }

    /** Radius des Schärfen-Tiefpasses in Pixeln (pro Richtung, Gesamtfenster
     *  `2r+1`). Skaliert mit der kürzeren Kante, mindestens 1. */
    fun schaerfeRadius(breite: Int, hoehe: Int): Int =
        (minOf(breite, hoehe) / 720).coerceAtLeast(1)

    /** Einfache, separable Unscharf-Maske in-place: Luminanz (Graustufe, so
     *  kippt keine Farbe), box-geglättet über `radius` Pixel, dann werden die
     *  hohen Frequenzen (Luminanz minus Weichzeichnung) mit [staerke]
     *  aufgesteilt. Radius skaliert mit der Bildgröße ([schaerfeRadius]). */
    fun schaerfen(px: IntArray, breite: Int, hoehe: Int, staerke: Double, radius: Int) {
        // Expects px.size >= breite * hoehe.
        val n = breite * hoehe
        // 1) Luminanz (0..255).
        val lum = FloatArray(n)
        for (p in 0 until n) {
            val c = px[p]
            lum[p] = (Anpassung.LR * ((c shr 16) and 0xFF) +
                Anpassung.LG * ((c shr 8) and 0xFF) + Anpassung.LB * (c and 0xFF)).toFloat()
        }
        // 2) Separable Box-Glättung über 2r+1 Nachbarn (horizontal, dann vertikal).
        val horizontal = FloatArray(n)
        for (y in 0 until hoehe) {
            val rowOff = y * breite
            for (x in 0 until breite) {
                var summe = 0f
                var cnt = 0
                for (dx in -radius..radius) {
                    val xx = x + dx
                    if (xx in 0 until breite) { summe += lum[rowOff + xx]; cnt++ }
                }
                // Only neighbours inside the image are counted, so edge pixels average over fewer
                // samples instead of zero padding.
                horizontal[rowOff + x] = summe / cnt
            }
        }
        val glatt = FloatArray(n)
        // Copying the column keeps the vertical pass reading contiguous memory.
        val saeule = FloatArray(hoehe)
        for (x in 0 until breite) {
            for (y in 0 until hoehe) saeule[y] = horizontal[y * breite + x]
            for (y in 0 until hoehe) {
                var summe = 0f
                var cnt = 0
                for (dy in -radius..radius) {
                    val yy = y + dy
                    if (yy in 0 until hoehe) { summe += saeule[yy]; cnt++ }
                }
                glatt[y * breite + x] = summe / cnt
            }
        }
        // 3) Hohe Frequenzen aufsteilen (pro Kanal, gleicher Boost).
        val gain = staerke.toFloat()
        for (p in 0 until n) {
            // The same detail goes to R, G and B, so hue shifts only where a channel clamps.
            val detail = (lum[p] - glatt[p]) * gain
            if (detail == 0f) continue
            val c = px[p]
            val ad = detail.toDouble()
            val r = ((c shr 16) and 0xFF) + ad
            val g = ((c shr 8) and 0xFF) + ad
            val b = (c and 0xFF) + ad
            px[p] = (c and 0xFFFFFF.inv()) or
                (klemmeByte(r) shl 16) or (klemmeByte(g) shl 8) or klemmeByte(b)
        }
    }

    /**
     * Rounds first, then clamps to 0..255. kanal instead clamps in 0..1 before scaling.
     */
    private fun klemmeByte(werte: Double): Int = werte.roundToInt().coerceIn(0, 255)

    private fun kanal(werte: Double): Int = (werte.coerceIn(0.0, 1.0) * 255.0).roundToInt()
}
