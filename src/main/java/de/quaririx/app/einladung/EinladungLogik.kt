package de.quaririx.app.einladung

import java.net.URLDecoder
import java.util.Locale

/**
 * Reine Einladungs-Rechnerei (Referrer lesen, Code prüfen, Antwort deuten);
 * JVM-testbar, ohne einen Referrer zu brauchen.
 */
object EinladungLogik {

    /** 30 Tage: Gültigkeitsfrist des Codes ab Installation. */
    const val GUELTIG_MS: Long = 30L * 24 * 60 * 60 * 1000

    /**
     * Allows 3 to 20 characters, only A–Z and 0–9, checked after uppercasing.
     */
    private val CODE = Regex("^[A-Z0-9]{3,20}$")

    /**
     * `install_referrer` → Zugangscode oder null. Akzeptiert nur
     * `utm_source=quaririx` mit einem sauber formatierten `utm_campaign`-
     * Wert; `OHNE` wird nie als Code genommen.
     */
    fun codeAusReferrer(referrer: String?): String? {
        if (referrer.isNullOrBlank()) return null
        val paare = referrer.split('&').mapNotNull { teil ->
            val gleich = teil.indexOf('=')
            // Skips parts with no '=' or an empty key.
            if (gleich <= 0) null
            else teil.substring(0, gleich) to
                runCatching { URLDecoder.decode(teil.substring(gleich + 1), "UTF-8") }.getOrDefault("")
        }.toMap()
        if (paare["utm_source"] != "quaririx") return null
        // Trimmed and uppercased before the check, so " abc12 " becomes "ABC12".
        val roh = paare["utm_campaign"]?.trim()?.uppercase(Locale.ROOT) ?: return null
        return roh.takeIf { CODE.matches(it) }?.takeIf { it != "OHNE" }
    }

    /**
     * Zeitpunkt der Installation = Beginn der Installation (Unix-Sekunden
     * → ms). Fehlt er (0), gilt [jetzt].
     */
    fun installiertAm(installBeginSekunden: Long, jetzt: Long): Long =
        if (installBeginSekunden > 0) installBeginSekunden * 1000 else jetzt

    /** Innerhalb der Gültigkeitsfrist ab Installation? */
    fun nochGueltig(installiertAm: Long, jetzt: Long): Boolean =
        installiertAm > 0 && jetzt - installiertAm in 0..GUELTIG_MS

    /**
     * Verbraucht das Ergebnis den Versuch?
     *
     *  - null   = keine Antwort: verbraucht.
     *  - 2xx    = verbraucht.
     *  - 404    = verbraucht.
     *  - übrige 4xx: NICHT verbraucht.
     *  - sonstige (5xx und alles Übrige): verbraucht.
     */
    fun verbraucht(http: Int?): Boolean = when (http) {
        null -> true
        in 200..299, 404 -> true
        in 400..499 -> false
        else -> true
    }
}
