package de.quaririx.app.editor.entfernen

import kotlin.math.max
import kotlin.math.roundToInt

/** Bereich und Maskenerweiterung für das Einsetzen des Ergebnisses. */
object EntfernenEinsetzen {

    /** Rand: 4 % der längeren Bildseite, mindestens 32 Pixel. */
    fun rand(b: Int, h: Int): Int = max(32, (max(b, h) * 0.04f).roundToInt())

    /** Maskenbox plus Rand, auf die Bildgrenzen beschnitten. */
    fun bereich(rahmen: IntArray, b: Int, h: Int): IntArray {
        // For example, 4000×3000 gives a margin of 160, while 500×400 gives 20, which is raised to
        // 32.
        val d = rand(b, h)
        // The box end is exclusive, so the far edges clamp to b and h, not b-1.
        return intArrayOf(
            (rahmen[0] - d).coerceAtLeast(0),
            (rahmen[1] - d).coerceAtLeast(0),
            (rahmen[2] + d).coerceAtMost(b),
            (rahmen[3] + d).coerceAtMost(h),
        )
    }

    /** Erweitert die Maske um [abstand] Pixel in jede Richtung – quadratische
     * Dilatation, getrennt nach Zeilen und Spalten per laufender Zählung. */
    fun erweitern(maske: ByteArray, b: Int, h: Int, abstand: Int): ByteArray {
        // The first pass keeps a count of set pixels in the window [x-abstand, x+abstand]. A pixel
        // is set when that count is positive, and each step costs O(1) whatever the distance.
        val horiz = ByteArray(maske.size)
        for (y in 0 until h) {
            val z = y * b
            var run = 0
            // Filling the count with [0, abstand) first lets the first step add x+abstand and
            // cover the whole window.
            for (x in 0 until minOf(b, abstand)) if (maske[z + x].toInt() != 0) run++
            for (x in 0 until b) {
                if (x + abstand < b && maske[z + x + abstand].toInt() != 0) run++
                if (x - abstand - 1 >= 0 && maske[z + x - abstand - 1].toInt() != 0) run--
                if (run > 0) horiz[z + x] = -1
            }
        }
        // The column pass reads the row result, not the input, so the two passes together give a
        // square.
        val out = ByteArray(maske.size)
        for (x in 0 until b) {
            var run = 0
            for (y in 0 until minOf(h, abstand)) if (horiz[y * b + x].toInt() != 0) run++
            for (y in 0 until h) {
                if (y + abstand < h && horiz[(y + abstand) * b + x].toInt() != 0) run++
                if (y - abstand - 1 >= 0 && horiz[(y - abstand - 1) * b + x].toInt() != 0) run--
                if (run > 0) out[y * b + x] = -1
            }
        }
        return out
    }
}
