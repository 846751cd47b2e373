package de.quaririx.app.editor.entfernen

import de.quaririx.app.editor.GrundBearbeitung
import de.quaririx.app.editor.Punkt

import kotlin.math.abs

/**
 * Ordnet Anzeige-Punkte den Original-Punkten des Quellbildes zu und umgekehrt;
 * die Grundbearbeitung wird dabei als affine Abbildung berücksichtigt.
 */
class AnzeigeAbbildung(
    bearbeitung: GrundBearbeitung?,
    private val origB: Int,
    private val origH: Int,
    private val anzeigeB: Float,
    private val anzeigeH: Float,
) {
    /**
     * A missing edit maps like a default GrundBearbeitung, so both directions still work without
     * one; points pass through in 0..1 coordinates.
     */
    private val vorwaerts = GrundBearbeitung.abbildung(bearbeitung ?: GrundBearbeitung())
    /**
     * The inverse is built once here, and a singular matrix throws IllegalArgumentException when
     * the object is constructed.
     */
    private val umkehr = umkehren(vorwaerts)

    /** Original-Pixel → Anzeige-Pixel. */
    fun zuAnzeige(x: Float, y: Float): Punkt {
        val (bx, by) = GrundBearbeitung.anwenden(vorwaerts, x / origB, y / origH)
        return Punkt(bx * anzeigeB, by * anzeigeH)
    }

    /** Anzeige-Pixel → Original-Pixel. */
    fun zuOriginal(x: Float, y: Float): Punkt {
        val (bx, by) = GrundBearbeitung.anwenden(umkehr, x / anzeigeB, y / anzeigeH)
        return Punkt(bx * origB, by * origH)
    }

    /** Verhältnis der Ausgabebreite zur Anzeigebreite (mindestens 1 als Nenner). */
    val skala: Float =
        (bearbeitung ?: GrundBearbeitung()).ausgabeMasse(origB, origH).first /
            anzeigeB.coerceAtLeast(1f)

    companion object {
        /** Invertiert eine affine 2×3-Matrix; wirft bei singulärer Matrix. */
        fun umkehren(m: FloatArray): FloatArray {
            // Layout is [a, b, tx, c, d, ty]. For example, [2,0,0, 0,2,0] has det 4 and inverts to
            // [0.5,0,0, 0,0.5,0].
            val det = m[0] * m[4] - m[1] * m[3]
            require(abs(det) > 1e-9f) { "nicht_umkehrbar" }
            val a = m[4] / det
            val bNeg = -m[1] / det
            val cNeg = -m[3] / det
            val d = m[0] / det
            // The new translation is the old one run through the inverted linear part and negated.
            val tx = -(a * m[2] + bNeg * m[5])
            val ty = -(cNeg * m[2] + d * m[5])
            return floatArrayOf(a, bNeg, tx, cNeg, d, ty)
        }
    }
}
