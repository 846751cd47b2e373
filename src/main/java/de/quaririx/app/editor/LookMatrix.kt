package de.quaririx.app.editor

/**
 * Farbmatrizen im 4x5-Format – derselbe 20-Wert-Float-Block wie Android
 * `ColorMatrix` und CSS-`feColorMatrix`. Offsets liegen in 0..255-Einheiten.
 */
object LookMatrix {
    /** 20 Floats: 4 Ausgangskanaele R,G,B,A x 5 Eingangsterme (R,G,B,A,Offset). */
    val IDENTITAET: FloatArray = floatArrayOf(
        1f, 0f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f, 0f,
        0f, 0f, 1f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f,
    )

    /** Skaliert R, G und B je Kanal. */
    fun skala(r: Float, g: Float, b: Float): FloatArray = floatArrayOf(
        r, 0f, 0f, 0f, 0f,
        0f, g, 0f, 0f, 0f,
        0f, 0f, b, 0f, 0f,
        0f, 0f, 0f, 1f, 0f,
    )

    /** Skaliert alle drei Farbkanaele gleich. */
    fun helligkeit(f: Float): FloatArray = skala(f, f, f)

    /** Standard-feColorMatrix saturate(s): s=1 Identitaet, s=0 Graustufen. */
    fun saettigung(s: Float): FloatArray {
        // The three weights sum to 1, so at s = 0 all three rows give the same gray and white
        // stays white.
        val r = 0.213f * (1f - s)
        val g = 0.715f * (1f - s)
        val b = 0.072f * (1f - s)
        return floatArrayOf(
            r + s, g, b, 0f, 0f,
            r, g + s, b, 0f, 0f,
            r, g, b + s, 0f, 0f,
            0f, 0f, 0f, 1f, 0f,
        )
    }

    /**
     * Kontrast um die Mitte: `value = (pixel - 127.5) * c + 127.5`.
     */
    fun kontrast(c: Float): FloatArray {
        // The offset keeps the midpoint fixed. For c = 2, o = -127.5, and 127.5 * 2 - 127.5 =
        // 127.5.
        val o = 0.5f * (1f - c) * 255f
        return floatArrayOf(
            c, 0f, 0f, 0f, o,
            0f, c, 0f, 0f, o,
            0f, 0f, c, 0f, o,
            0f, 0f, 0f, 1f, 0f,
        )
    }

    /**
     * Standard-feColorMatrix hueRotate: dreht den Farbton um [grad] Grad.
     */
    fun farbton(grad: Float): FloatArray {
        val rad = Math.toRadians(grad.toDouble())
        val co = kotlin.math.cos(rad).toFloat()
        val si = kotlin.math.sin(rad).toFloat()
        val g = 0.715f - co * 0.715f
        val gs = si * 0.715f
        val b = 0.072f - co * 0.072f
        val r = 0.213f - co * 0.213f
        return floatArrayOf(
            co * 0.787f + 0.213f - si * 0.213f, g - gs, si * 0.928f + b, 0f, 0f,
            0.143f * si + r, 0.140f * si + (0.285f * co + 0.715f), b - 0.283f * si, 0f, 0f,
            r - 0.787f * si, g + gs, si * 0.072f + (co * 0.928f + 0.072f), 0f, 0f,
            0f, 0f, 0f, 1f, 0f,
        )
    }

    // ---------- Komposition ----------

    /** out[r][c] = A·B, alle 5-Spalten-Zeilen (4 Zeilen: R,G,B,A). */
    fun verkette(a: FloatArray, b: FloatArray): FloatArray {
        val out = FloatArray(20)
        for (r in 0 until 4) {
            for (c in 0 until 5) {
                var v = 0f
                for (k in 0 until 4) v += a[r * 5 + k] * b[k * 5 + c]
                // B's implicit fifth row is 0,0,0,0,1, so the offset column becomes A times B's
                // offsets plus A's own offset. The result applies B first, then A.
                if (c == 4) v += a[r * 5 + 4]
                out[r * 5 + c] = v
            }
        }
        return out
    }

    /**
     * Mischt eine Look-Matrix gegen die Identitaet mit [intensitaet] (auf
     * 0..1 geklemmt): `identity + (m - identity)·i`. i=1 -> exakter Look, i=0 ->
     * Identitaet.
     */
    fun mische(m: FloatArray, intensitaet: Float): FloatArray {
        // Because of the clamp, intensities above 1 cannot push past the look.
        val i = intensitaet.coerceIn(0f, 1f)
        val out = FloatArray(20)
        for (idx in 0 until 20) out[idx] = (m[idx] - IDENTITAET[idx]) * i + IDENTITAET[idx]
        return out
    }

    /** Verschiebung pro Kanal in 0..255-Einheiten (Offset-Spalte). */
    fun versatz(rOff: Float, gOff: Float, bOff: Float): FloatArray = floatArrayOf(
        1f, 0f, 0f, 0f, rOff,
        0f, 1f, 0f, 0f, gOff,
        0f, 0f, 1f, 0f, bOff,
        0f, 0f, 0f, 1f, 0f,
    )

    /**
     * Feste Sepia-Matrix (Standardwerte wie CSS sepia(1)).
     */
    fun sepia(): FloatArray = floatArrayOf(
        0.393f, 0.769f, 0.189f, 0f, 0f,
        0.349f, 0.686f, 0.168f, 0f, 0f,
        0.272f, 0.534f, 0.131f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f,
    )

    /**
     * Glow als Matrix: erst Aufhellen (Naeherung aus [GlowPixel]), dann Kontrast.
     */
    fun glowMatrix(glow: Map<String, Int>): FloatArray {
        // Without glow the shared IDENTITAET array itself is returned, so callers must not write
        // into the result.
        var matrix = IDENTITAET
        val ab = GlowModell.anteil(glow, "aufhellen")
        if (ab > 0f) {
            val (a, b) = GlowPixel.aufhellenNaeherung(ab)
            val b255 = b * 255f
            val brighten = floatArrayOf(
                a, 0f, 0f, 0f, b255,
                0f, a, 0f, 0f, b255,
                0f, 0f, a, 0f, b255,
                0f, 0f, 0f, 1f, 0f,
            )
            matrix = verkette(brighten, matrix)
        }
        val kontrastAnteil = GlowModell.anteil(glow, "kontrast")
        // Contrast is chained left of the brightening, so it acts on the brightened values. A
        // share of 1 gives c = 1.25, and negative shares lower contrast.
        if (kontrastAnteil != 0f) matrix = verkette(kontrast(1f + kontrastAnteil * 0.25f), matrix)
        return matrix
    }

    /**
     * Wandelt ein Katalog-`matrix`-Array in eine 20-Wert-Matrix um, oder `null`
     * bei null, falscher Laenge oder nicht endlichen Werten. Liegen alle Offsets
     * im Bereich |o| <= 1.5, gelten sie als 0..1-Werte und werden auf 0..255 skaliert.
     */
    fun ausKatalog(matrix: List<Number>?): FloatArray? {
        if (matrix == null || matrix.size != 20) return null
        val f = FloatArray(20) { matrix[it].toFloat() }
        if (f.any { !it.isFinite() }) return null
        val offsets = intArrayOf(4, 9, 14, 19)
        // A 0..255 matrix whose offsets all fall within ±1.5 is scaled too, so an offset of 1
        // becomes 255.
        if (offsets.all { kotlin.math.abs(f[it]) <= 1.5f }) {
            for (o in offsets) f[o] *= 255f
        }
        return f
    }

    /**
     * Wendet die Matrix auf ein ARGB-Pixel an; jeder Kanal wird auf 0..255 geklemmt.
     */
    fun anwenden(m: FloatArray, pixel: Int): Int {
        val a = (pixel ushr 24) and 0xFF
        val r = (pixel ushr 16) and 0xFF
        val g = (pixel ushr 8) and 0xFF
        val b = pixel and 0xFF
        fun kanal(row: Int): Int {
            val o = row * 5
            val v = m[o] * r + m[o + 1] * g + m[o + 2] * b + m[o + 3] * a + m[o + 4]
            // toInt truncates toward zero, so 254.9 gives 254. The clamp also caps the alpha row.
            return v.toInt().coerceIn(0, 255)
        }
        val nr = kanal(0)
        val ng = kanal(1)
        val nb = kanal(2)
        val na = kanal(3)
        return (na shl 24) or (nr shl 16) or (ng shl 8) or nb
    }

    /**
     * Compares element by element within eps. An array of the wrong size is never identity.
     */
    fun istIdentitaet(m: FloatArray, eps: Float = 1e-4f): Boolean =
        m.size == 20 && (IDENTITAET.indices).all { kotlin.math.abs(m[it] - IDENTITAET[it]) <= eps }

    /** Verkettet 20-Wert-Matrizen mit [verkette] in Listen-Reihenfolge (identity rechts). */
    fun kette(vararg ms: FloatArray): FloatArray = ms.fold(IDENTITAET) { acc, m -> verkette(m, acc) }
}
