package de.quaririx.app.ui.screens.shared

import java.util.Locale
import org.json.JSONObject

/**
 * Lage der Reality-Miniatur als achsennormalisiertes JSON-Paket.
 *
 * Zwei Pakettypen teilen sich das Format `t = "reality-lage"`, `v = 1`:
 * eine Lage (x/y/w normalisiert) oder [FEST_JSON]; siehe [Empfang].
 * Unbekannte Felder werden beim Lesen ignoriert.
 * Ungueltige Pakete liefern beim Lesen null; Zahlen werden in ihren
 * Bereich geklemmt.
 */
data class RealityLage(
    val x: Float,
    val y: Float,
    val w: Float
) {
    /** Wire-Form dieser Lage: das Feld `t` markiert den Pakettyp. */
    fun json(): String = String.format(
        Locale.ROOT,
        """{"t":"reality-lage","v":1,"x":%.4f,"y":%.4f,"w":%.4f}""",
        x, y, w
    )

    /** Was ein eingehendes Paket ausdrueckt. */
    sealed class Empfang {
        /** Gueltige Lage. */
        data class Lage(val lage: RealityLage) : Empfang()
        /** Paket mit `fest: true` ([FEST_JSON]). */
        object Fest : Empfang()
    }

    companion object {
        /** Paket, das die Lage als fest markiert. */
        const val FEST_JSON = """{"t":"reality-lage","v":1,"fest":true}"""

        /**
         * Liest ein Zahlenfeld; null, wenn es fehlt, keine Zahl oder nicht
         * endlich ist. Sonst in [min]..[max] geklemmt.
         */
        private fun zahl(obj: JSONObject, key: String, min: Float, max: Float): Float? =
            (obj.opt(key) as? Number)?.toDouble()?.takeUnless { it.isNaN() || it.isInfinite() }
                ?.toFloat()?.coerceIn(min, max)

        /** Nur eine gueltige Lage, sonst null. */
        fun aus(json: String): RealityLage? = (empfang(json) as? Empfang.Lage)?.lage

        /**
         * Klassifiziert ein Paket anhand von `t`, `v` und `fest`; null bei
         * jedem Fremdpaket oder Bruch.
         */
        fun empfang(json: String): Empfang? = try {
            // Malformed JSON throws here and ends in the catch as null.
            val obj = JSONObject(json)
            val v = obj.opt("v") as? Number
            // v is compared as a number, so 1 and 1.0 both match; the string "1" does not.
            if (obj.optString("t") == "reality-lage" && v?.toDouble() == 1.0) {
                // Checked before the coordinates, so a fixed packet needs no x, y or w; only
                // boolean true counts.
                if (obj.opt("fest") == true) Empfang.Fest
                else {
                    val x = zahl(obj, "x", 0f, 1f)
                    val y = zahl(obj, "y", 0f, 1f)
                    val w = zahl(obj, "w", 0.15f, 0.6f)
                    // One missing or non-finite field drops the whole packet instead of defaulting
                    // it.
                    if (x != null && y != null && w != null) {
                        Empfang.Lage(RealityLage(x, y, w))
                    } else null
                }
            } else null
        } catch (e: Exception) { null }

        /**
         * Standardlage fuer eine Zielflaeche in Pixeln: 12 vom linken Rand,
         * hoechstens 140 von oben, Breite hoechstens 180 bzw. 28 % der
         * Zielbreite.
         */
        fun standard(zielBreitePx: Float, zielHoehePx: Float): RealityLage {
            // Example: width 1080 gives 302.4, capped at 180, so w ≈ 0.167; height 2000 gives y =
            // 140/2000 = 0.07.
            val breitePx = minOf(0.28f * zielBreitePx, 180f)
            return RealityLage(
                x = (12f / zielBreitePx).coerceIn(0f, 1f),
                y = (minOf(140f, 0.17f * zielHoehePx) / zielHoehePx).coerceIn(0f, 1f),
                w = (breitePx / zielBreitePx).coerceIn(0.15f, 0.6f)
            )
        }
    }
}
