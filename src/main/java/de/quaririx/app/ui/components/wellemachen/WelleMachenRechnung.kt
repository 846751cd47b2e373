package de.quaririx.app.ui.components.wellemachen

import de.quaririx.app.ui.components.herzleiste.HerzleisteRechnung

object WelleMachenRechnung {
    const val BEREIT_AB = 0.66f
    const val FENSTER_MS = 3000L
    const val START_SCHWELLE = 2
    const val VERFALL_ZUGABE_MS = 200L

    /**
     * Trims the input; null, blank, unparseable, NaN or infinite input gives null.
     */
    private fun zahl(s: String?): Double? {
        val obj = (s ?: "").trim()
        if (obj.isEmpty()) {
            return null
        }
        // Long is tried first so large integers keep their exact digits before conversion.
        val longOrNull = obj.toLongOrNull()
        if (longOrNull != null) {
            return longOrNull.toDouble()
        }
        val doubleOrNull2 = obj.toDoubleOrNull()
        if (doubleOrNull2 != null && !doubleOrNull2.isNaN() && !doubleOrNull2.isInfinite()) {
            return doubleOrNull2
        }
        return null
    }

    /**
     * Fraction of the threshold reached, clamped to 0..1: 3 of 4 gives 0.75 and 6 of 4 gives 1. A
     * non-positive threshold gives 0.
     */
    fun anteil(n: Int, schwelle: Int): Float {
        if (schwelle <= 0) {
            return 0.0f
        }
        return (n.toFloat() / schwelle).coerceIn(0.0f, 1.0f)
    }

    /**
     * True only when both values parse and wirsch is strictly smaller; equal values or an
     * unparseable side give false.
     */
    fun istAelter(wirsch: String?, yours: String?): Boolean {
        val zahl = zahl(wirsch)
        if (zahl != null) {
            val zahl2 = zahl(yours)
            if (zahl2 != null && zahl < zahl2) {
                return true
            }
        }
        return false
    }

    fun kurz(v: Long): String {
        return HerzleisteRechnung.kurz(v)
    }
}
