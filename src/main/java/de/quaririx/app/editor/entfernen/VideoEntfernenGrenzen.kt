package de.quaririx.app.editor.entfernen

/**
 * Clientseitige Grenzen der Videoentfernung.
 */
object VideoEntfernenGrenzen {
    /** Höchstgröße des Quellvideos: 100 MiB. */
    const val MAX_BYTES = 104_857_600L

    /**
     * 15.5 seconds; the longest side may be at most 1920 pixels in either orientation.
     */
    const val MAX_DAUER_MS = 15_500L
    const val MAX_SEITE = 1920

    /** Aufbewahrungsdauer: 7 Tage. */
    const val AUFBEWAHRUNG_MS: Long = 7L * 24 * 3600 * 1000

    /** Standardkontingent. */
    const val KONTINGENT_STANDARD = 10

    /**
     * Begrenzt einen Zeitpunkt in Millisekunden auf die Videodauer und den optionalen
     * Bereich von [anfang] (einschließlich) bis [ende] (ausschließlich).
     * Bei unbekannter Dauer (`dauerMs <= 0`) gilt keine obere Grenze.
     */
    fun zeitMs(sekunde: Long, dauerMs: Long, anfang: Long? = null, ende: Long? = null): Long {
        val bis = if (dauerMs > 0) dauerMs - 1 else Long.MAX_VALUE
        val untergrenze = (anfang ?: 0L).coerceIn(0L, bis)
        // The end is exclusive, hence minus one. It is raised to at least the lower bound, so an
        // end at or before the start collapses to the start. Example: duration 10000, range 2000
        // to 5000, time 7000 gives 4999.
        val obergrenze = (ende?.minus(1L))?.coerceIn(untergrenze, bis) ?: bis
        return sekunde.coerceIn(untergrenze, obergrenze)
    }

    /**
     * Prüft ein Quellvideo gegen Bytezahl, Dauer und Auflösung. Liefert `null`, wenn das
     * Video annehmbar ist, sonst den passenden Fehler.
     */
    fun pruefe(bytes: Long, dauerMs: Long, breite: Int, hoehe: Int): VideoEntfernenFehler? {
        // Unusable values are checked first, so they report a defective video before any size
        // limit applies.
        if (bytes <= 0 || breite <= 0 || hoehe <= 0) return VideoEntfernenFehler.VIDEO_DEFEKT
        if (bytes > MAX_BYTES) return VideoEntfernenFehler.VIDEO_ZU_GROSS
        if (dauerMs > MAX_DAUER_MS) return VideoEntfernenFehler.VIDEO_ZU_LANG
        if (maxOf(breite, hoehe) > MAX_SEITE) return VideoEntfernenFehler.VIDEO_AUFLOESUNG
        return null
    }
}
