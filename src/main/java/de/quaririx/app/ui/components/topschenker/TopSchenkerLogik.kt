package de.quaririx.app.ui.components.topschenker

import de.quaririx.app.data.remote.LivePerson

/**
 * Logik der Top-5-Schenker als reine, testbare Objekte.
 *
 * Die Liste kommt vorsortiert aus dem Backend – hier wird nur
 * gefiltert und gekappt, nie erneut gezählt oder sortiert.
 */
object TopSchenkerLogik {

    /** Volles Panel maximal Top 5. */
    const val MAX = 5

    /** Bündelungsfenster für Backend-Aufrufe in Millisekunden. */
    const val BUENDEL_MS = 900L

    /** Zeitspanne für den Abgleich in Millisekunden. */
    const val ABGLEICH_MS = 30_000L

    /** SharedPreferences-Datei und Schlüssel der Top-Schenker-Einstellung. */
    const val PREF_DATEI = "quaririx_prefs"
    const val PREF_ZU = "wb_top_schenker_zu"

    /**
     * Serverseitig vorsortierte Liste: Namen und Punkte prüfen, auf MAX kürzen.
     */
    fun filtern(top: List<LivePerson>): List<LivePerson> =
        top.filter { it.username.isNotBlank() && (it.points ?: 0L) > 0L }
            .take(MAX)

    /**
     * Punktwert kurz darstellen (ab 10.000 mit k, ab 1 Mio. mit M).
     *   6      -> "6"
     *   850    -> "850"
     *   4500   -> "4.500"
     *   120000 -> "120k"
     *   2400000 -> "2.4M"
     */
    fun kurz(q: Long): String = when {
        // From ten million on, whole millions are cut off, not rounded: 12,345,678 -> "12M".
        q >= 10_000_000 -> "${q / 1_000_000}M"
        // One rounded decimal, with ".0" dropped: 2,400,000 -> "2.4M", 3,000,000 -> "3M",
        // 9,990,000 -> "10M".
        q >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", q / 1_000_000.0)
            .replace(".0M", "M")
        // Integer division cuts off, so 19,999 -> "19k".
        q >= 10_000 -> "${q / 1_000}k"
        else -> String.format(java.util.Locale.GERMANY, "%,d", q)
    }

    /**
     * Top-Schenker-Antworten sind an den Raum gebunden. Fehlt der Raum
     * in der Antwort, gilt sie als passend.
     */
    fun passt(antwortRaum: String?, raum: String): Boolean {
        // A missing or blank response room counts as a match. The comparison ignores case and the
        // "live:" prefix.
        val a = antwortRaum?.removePrefix("live:")?.trim().orEmpty()
        val b = raum.removePrefix("live:").trim()
        return a.isEmpty() || a.equals(b, ignoreCase = true)
    }

    /**
     * Rang-Farbe für den Rahmen: Platz 1 bis 3 eigene Farben, die
     * restlichen Zeilen halbtransparent weiß.
     */
    fun randFarbe(rang: Int): Long = when (rang) {
        1 -> 0xFFFFD166
        2 -> 0xFFCBD5E1
        3 -> 0xFFD4935A
        else -> 0x40FFFFFF
    }
}
