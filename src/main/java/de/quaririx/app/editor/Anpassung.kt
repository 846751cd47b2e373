package de.quaririx.app.editor

import kotlin.math.max
import kotlin.math.sqrt

/**
 * Die Anpassungsregler eines Bildes.
 *
 * Die Werte sind ganze Zahlen `-100..100` (`0..100` für Intensitäten).
 *
 * Zwei Wirkweisen, eine Quelle der Wahrheit:
 * - [matrix] ist die 20-Zahl-Matrix für `ColorFilter`, mit den Verschiebungen
 *   im Bereich 0..255.
 * - [pixel] rechnet denselben Stand für einen einzelnen Pixel um und wendet
 *   zusätzlich Glanz/Schatten und Vignette an, die in der Matrix fehlen.
 */
object Anpassung {

    /** Luminanzgewichte für Rot, Grün und Blau. */
    const val LR = 0.2126
    /**
     * The three luminance weights sum to 1, so a grey pixel keeps its value as its luminance. The
     * saturation rows rely on this to leave grey unchanged.
     */
    const val LG = 0.7152
    const val LB = 0.0722

    /**
     * min and max bound the integer value. wert and normalisiere clamp every stored value into
     * this range.
     */
    data class Regler(val id: String, val min: Int, val max: Int) {
        /** true, wenn der Regler nicht in der Farbmatrix, sondern pro Pixel wirkt. */
        val proPixel: Boolean get() = id in PRO_PIXEL
    }

    /** Die elf Regler in ihrer festen Reihenfolge. */
    val REGLER = listOf(
        Regler("helligkeit", -100, 100),
        Regler("kontrast", -100, 100),
        Regler("saettigung", -100, 100),
        Regler("waerme", -100, 100),
        Regler("toenung", -100, 100),
        Regler("verblassen", 0, 100),
        Regler("glanz", -100, 100),
        Regler("schatten", -100, 100),
        Regler("vignette", 0, 100),
        Regler("koernung", 0, 100),
        Regler("schaerfe", 0, 100),
    )

    /**
     * These ids never enter matrix01, so the colour matrix ignores them even when they are set.
     */
    private val PRO_PIXEL = setOf("glanz", "schatten", "vignette", "koernung", "schaerfe")

    private val NACH_ID = REGLER.associateBy { it.id }

    fun regler(id: String): Regler? = NACH_ID[id]

    /** true, wenn ein Pro-Pixel-Regler einen Wert ungleich 0 hat. */
    fun hatPixelSchritte(werte: Map<String, Int>?): Boolean =
        werte != null && werte.any { it.value != 0 && it.key in PRO_PIXEL }

    /** true, wenn der Stand die normale Bildansicht lässt (alle Regler 0). */
    fun istNeutral(werte: Map<String, Int>?): Boolean =
        werte.isNullOrEmpty() || werte.values.all { it == 0 }

    /** Matrix für `ColorFilter.colorMatrix`; die neutrale Matrix ohne Stand. */
    fun matrix(werte: Map<String, Int>?): FloatArray {
        if (werte.isNullOrEmpty()) return LookMatrix.IDENTITAET
        val m = matrix01(werte)
        // Die Verschiebungsspalte wird von 0..1 auf 0..255 skaliert.
        return FloatArray(20) { i -> (if (i % 5 == 4) m[i] * 255.0 else m[i]).toFloat() }
    }

    /** Die volle Farbmatrix im 0..1-Bereich. */
    fun matrix01(a: Map<String, Int>): DoubleArray {
        val helligkeit = wert(a, "helligkeit")
        val kontrast = wert(a, "kontrast")
        val saettigung = wert(a, "saettigung")
        val waerme = wert(a, "waerme")
        val toenung = wert(a, "toenung")
        val verblassen = max(0.0, wert(a, "verblassen"))
        val hell = diag(1.0, 1.0, 1.0, helligkeit * 0.25)
        // Contrast scales around mid grey. kontrast 1.0 gives k = 1.5 and offset -0.25, and 0.5 *
        // 1.5 - 0.25 = 0.5, so 0.5 stays fixed.
        val k = kontrast * 0.5 + 1.0
        val mitKontrast = mal(diag(k, k, k, (1.0 - k) * 0.5), hell)
        // s runs from 0 to 2. At s = 0 every row becomes (LR, LG, LB), which is pure luminance
        // grey. Each row sums to 1, so grey input stays grey.
        val s = 1.0 + saettigung
        val rest = 1.0 - s
        val sr = LR * rest
        val sg = LG * rest
        val sb = rest * LB
        val mitSaettigung = mal(
            doubleArrayOf(
                sr + s, sg, sb, 0.0, 0.0,
                sr, sg + s, sb, 0.0, 0.0,
                sr, sg, s + sb, 0.0, 0.0,
                0.0, 0.0, 0.0, 1.0, 0.0,
            ),
            mitKontrast,
        )
        // waerme 1.0 scales red by 1.15 and blue by 0.85.
        val w = waerme * 0.15
        val mitWaerme = mal(diag(1.0 + w, 1.0, 1.0 - w), mitSaettigung)
        // Only green is scaled. toenung 1.0 gives 0.88 and -1.0 gives 1.12.
        val mitToenung = mal(diag(1.0, 1.0 - toenung * 0.12, 1.0), mitWaerme)
        // verblassen 1.0 scales every channel by 0.8 and lifts it by 0.15, so black becomes 0.15
        // and white 0.95.
        val dunkel = 1.0 - 0.2 * verblassen
        return mal(diag(dunkel, dunkel, dunkel, verblassen * 0.15), mitToenung)
    }

    /** Rechnet einen Pixel (RGB in 0..1) an der Position [x]/[y] (0..1) um. */
    fun pixel(rgb: DoubleArray, a: Map<String, Int>, x: Double = 0.5, y: Double = 0.5): DoubleArray {
        // The steps are chained with mal, each later one applied after the earlier ones. They do
        // not commute, so reordering them changes the result.
        val m = matrix01(a)
        val farbe = DoubleArray(3)
        for (k in 0 until 3) {
            val z = k * 5
            farbe[k] = (m[z] * rgb[0] + m[z + 1] * rgb[1] + m[z + 2] * rgb[2] + m[z + 4]).coerceIn(0.0, 1.0)
        }
        val lum = farbe[0] * LR + farbe[1] * LG + farbe[2] * LB
        val versatz = glanzSchattenVersatz(lum, wert(a, "glanz"), wert(a, "schatten"))
        val vf = vignetteFaktor(x, y, wert(a, "vignette"))
        // The vignette multiplies after clamping, so it can only darken.
        return DoubleArray(3) { (farbe[it] + versatz).coerceIn(0.0, 1.0) * vf }
    }

    /** Helligkeitsversatz: Glanz hebt eher die Lichter, Schatten eher die Tiefen. */
    fun glanzSchattenVersatz(lum: Double, glanz: Double, schatten: Double): Double {
        val licht = glanz * 0.25 * smooth(0.5, 1.0, lum)
        // Schatten acts fully at lum 0 and fades out by 0.5. Glanz starts at 0.5 and acts fully at
        // 1. The shift is at most ±0.25.
        return (1.0 - smooth(0.0, 0.5, lum)) * (schatten * 0.25) + licht
    }

    /** Abdunklungsfaktor zum Rand hin; [x]/[y] sind die Position in 0..1. */
    fun vignetteFaktor(x: Double, y: Double, staerke: Double): Double {
        if (staerke <= 0.0) return 1.0
        val dx = (x - 0.5) * 2.0
        val dy = (y - 0.5) * 2.0
        // The distance is normalised so a corner is 1. Darkening starts beyond 0.4, and with
        // staerke 1.0 a corner keeps a factor of 0.4.
        return 1.0 - staerke * 0.6 * smooth(0.4, 1.0, sqrt(dy * dy + dx * dx) / sqrt(2.0))
    }

    /** Smoothstep zwischen [kante0] und [kante1]. */
    fun smooth(kante0: Double, kante1: Double, x: Double): Double {
        val t = ((x - kante0) / (kante1 - kante0)).coerceIn(0.0, 1.0)
        // This equals 3t² - 2t³, so it is 0 at kante0 and 1 at kante1 with zero slope at both
        // ends.
        return (3.0 - 2.0 * t) * (t * t)
    }

    internal fun staerke(a: Map<String, Int>, id: String): Double = wert(a, id)

    private fun wert(werte: Map<String, Int>, id: String): Double {
        // id must be one of REGLER, otherwise getValue throws.
        val regler = NACH_ID.getValue(id)
        // A missing key counts as 0. A stored 150 is clamped to 100 and yields 1.0.
        return ((werte[id] ?: 0).coerceIn(regler.min, regler.max)) / 100.0
    }

    /** 4x5-Farbmatrix, die die Kanäle skaliert und um [offset] verschiebt. */
    private fun diag(r: Double, g: Double, b: Double, offset: Double = 0.0): DoubleArray = doubleArrayOf(
        r, 0.0, 0.0, 0.0, offset,
        0.0, g, 0.0, 0.0, offset,
        0.0, 0.0, b, 0.0, offset,
        0.0, 0.0, 0.0, 1.0, 0.0,
    )

    /** Verkettet zwei 4x5-Farbmatrizen: erst [b], dann [a]. */
    private fun mal(a: DoubleArray, b: DoubleArray): DoubleArray {
        // Both matrices act like 5x5 matrices with an implicit last row 0 0 0 0 1. That row is why
        // a's offset is added once more in column 4.
        val ergebnis = DoubleArray(20)
        for (zeile in 0 until 4) {
            for (spalte in 0 until 5) {
                var summe = 0.0
                for (k in 0 until 4) {
                    summe += a[zeile * 5 + k] * b[k * 5 + spalte]
                }
                if (spalte == 4) {
                    summe += a[zeile * 5 + 4]
                }
                ergebnis[zeile * 5 + spalte] = summe
            }
        }
        return ergebnis
    }

    /**
     * Ganzzahlige Registerwerte (-100..100) aus einem frei zusammengesetzten
     * Stand ziehen: unbekannte Schlüssel weg, Werte in ihre Grenzen klemmen,
     * Nullen weglassen.
     */
    fun normalisiere(eingabe: Map<String, Int>?): Map<String, Int> {
        if (eingabe.isNullOrEmpty()) return emptyMap()
        val ergebnis = LinkedHashMap<String, Int>()
        // Iterating REGLER drops unknown keys and keeps the result in slider order.
        for (regler in REGLER) {
            val wert = eingabe[regler.id]?.coerceIn(regler.min, regler.max) ?: continue
            if (wert != 0) ergebnis[regler.id] = wert
        }
        return ergebnis
    }
}
