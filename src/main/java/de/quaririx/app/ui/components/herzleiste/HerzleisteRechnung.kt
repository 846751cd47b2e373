package de.quaririx.app.ui.components.herzleiste

import java.util.Locale

object HerzleisteRechnung {
    /**
     * Targets are in strictly ascending order. Each range starts at the previous target, so this
     * order keeps every range width above zero.
     */
    /**
     * Returns the shared array itself, so writes to it change every later calculation.
     */
    val ZIELE: LongArray = longArrayOf(100L, 250L, 500L, 1000L, 2500L, 5000L, 10000L, 25000L, 50000L, 100000L, 250000L, 500000L, 1000000L)
    const val TIPPS_PRO_HERZ = 10

    /**
     * Out-of-range indexes clamp to the first or last target.
     */
    fun ziel(index: Int): Long {
        return ZIELE[index.coerceIn(0, ZIELE.size - 1)]
    }

    fun basis(index: Int): Long {
        return if (index > 0) ZIELE[(index - 1).coerceIn(0, ZIELE.size - 1)] else 0L
    }

    /**
     * Progress within the current range, clamped to 0..1. For 300 hearts, the index is 2, the base
     * is 250 and the target is 500, giving 0.2.
     */
    fun anteil(herzAnzahl: Long): Float {
        val zielIndex = zielIndex(herzAnzahl)
        val ziel = ziel(zielIndex)
        val j = basis(zielIndex)
        return ((herzAnzahl - j).toFloat() / (ziel - j)).coerceIn(0.0f, 1.0f)
    }

    /**
     * Returns the first target strictly above the count, so 100 gives index 1. Counts at or past
     * the last target stay on the last index.
     */
    fun zielIndex(tipps: Long): Int {
        for (i in ZIELE.indices) {
            if (tipps < ZIELE[i]) {
                return i
            }
        }
        return ZIELE.size - 1
    }

    /**
     * Negative counts show as 0. 1500 gives "1.5k", 1000 gives "1k" and 12345 gives "12k".
     */
    fun kurz(tipps: Long): String {
        val tipps2 = if (tipps < 0) 0L else tipps
        return if (tipps2 >= 999500) {
            kurzZahl(tipps2 / 1000000.0, tipps2 >= 10000000) + "M"
        } else if (tipps2 >= 1000) {
            kurzZahl(tipps2 / 1000.0, tipps2 >= 10000) + "k"
        } else {
            tipps2.toString()
        }
    }

    private fun kurzZahl(d: Double, z: Boolean): String {
        val obj = if (!z) "%.1f" else "%.0f"
        // The US locale keeps the dot that the ".0" removal looks for.
        val format = String.format(Locale.US, obj, d)
        return format.replaceFirst(".0", "")
    }

    /**
     * A trimmed https URL passes unchanged, in any letter case. A single leading slash gets the
     * image host prefixed. Anything else, including "//" and null, gives null.
     */
    fun sichereBildUrl(url: String?): String? {
        val obj = url?.trim() ?: ""
        if (obj.startsWith("https://", ignoreCase = true)) {
            return obj
        }
        if (obj.startsWith("/") && !obj.startsWith("//")) {
            return "https://bilder.example$obj"
        }
        return null
    }
}
