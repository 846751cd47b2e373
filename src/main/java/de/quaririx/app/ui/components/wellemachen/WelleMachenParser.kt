package de.quaririx.app.ui.components.wellemachen

import de.quaririx.app.ui.components.herzleiste.HerzleisteParser
import org.json.JSONObject

/**
 * Lenient reader: malformed JSON gives null, and missing or bad fields get defaults instead of
 * throwing.
 */
object WelleMachenParser {

    /** First non-blank value among the given keys, or an empty string. */
    private fun text(o: JSONObject, vararg keys: String): String {
        for (key in keys) {
            if (o.has(key) && !o.isNull(key)) {
                val trim = o.opt(key).toString().trim()
                // A stored string "null" counts as missing, so the next key is tried.
                if (trim.isNotEmpty() && trim != "null") {
                    return trim
                }
            }
        }
        return ""
    }

    /** Reads a number or numeric string as a whole number; NaN and infinity give null. */
    private fun zahl(v: Any?): Long? {
        if (v is Number) {
            val valueOf = v.toDouble()
            if (!valueOf.isNaN() && !valueOf.isInfinite()) {
                // The cast truncates toward zero and saturates: 2.9 gives 2, -2.9 gives -2, 1e30
                // gives Long.MAX_VALUE.
                return valueOf.toLong()
            }
            return null
        }
        if (v !is String) {
            return null
        }
        // Whole numbers are tried first so strings like "9007199254740993" keep digits a double
        // would lose.
        val ganz = v.trim().toLongOrNull()
        if (ganz != null) {
            return ganz
        }
        // Fallback for decimals and exponents: "12.7" gives 12, "1e3" gives 1000.
        val fliess = v.trim().toDoubleOrNull()?.takeIf { !it.isNaN() && !it.isInfinite() }
        if (fliess != null) {
            return fliess.toLong()
        }
        return null
    }

    fun start(roh: String?): WelleMachenStart? {
        if (roh == null) {
            return null
        }
        val o2 = try {
            JSONObject(roh)
        } catch (th: Throwable) {
            null
        } ?: return null
        // A missing "ok" counts as success; only an explicit false rejects the payload.
        if (!o2.has("ok") || o2.optBoolean("ok", true)) {
            val live = o2.optBoolean("live", true)
            val sitzung = HerzleisteParser.sitzung(o2.opt("session"))
            val zahl = zahl(o2.opt("count"))
            // A missing, unparseable or negative count becomes 0.
            val count = (zahl ?: 0L).coerceAtLeast(0L)
            val zahl2 = zahl(o2.opt("schwelle"))
            var schwelle: Int? = zahl2?.toInt()
            // Zero or negative thresholds become null.
            if (schwelle != null && schwelle <= 0) {
                schwelle = null
            }
            return WelleMachenStart(live, sitzung, count, schwelle)
        }
        return null
    }

    /**
     * Returns null unless o is a JSONObject.
     */
    fun schwung(o: Any?, fallback: String?): WelleEreignis.Schwung? {
        val o2 = o as? JSONObject ?: return null
        // The room comes from "roomId", then "room", then the trimmed fallback; it is never null,
        // at worst empty.
        var ziel = text(o2, "roomId", "room")
        if (ziel.isBlank()) {
            ziel = fallback?.trim() ?: ""
        }
        val sitzung = HerzleisteParser.sitzung(o2.opt("session"))
        val zahl = zahl(o2.opt("n"))
        // A missing or negative n becomes 0.
        val n = (zahl?.toInt() ?: 0).coerceAtLeast(0)
        val zahl2 = zahl(o2.opt("schwelle"))
        var schwelle: Int? = zahl2?.toInt()
        if (schwelle != null && schwelle <= 0) {
            schwelle = null
        }
        // "w" may be 0 but not negative; fensterMs and rev must be strictly positive, otherwise
        // they become null.
        var w = zahl(o2.opt("w"))
        if (w != null && w < 0L) {
            w = null
        }
        var fensterMs = zahl(o2.opt("fensterMs"))
        if (fensterMs != null && fensterMs <= 0L) {
            fensterMs = null
        }
        var rev = zahl(o2.opt("rev"))
        if (rev != null && rev <= 0L) {
            rev = null
        }
        return WelleEreignis.Schwung(ziel, sitzung, n, schwelle, w, fensterMs, rev)
    }

    fun welle(o: Any?, fallback: String?): WelleEreignis.Welle? {
        val o2 = o as? JSONObject ?: return null
        var ziel = text(o2, "roomId", "room")
        if (ziel.isBlank()) {
            ziel = fallback?.trim() ?: ""
        }
        val sitzung = HerzleisteParser.sitzung(o2.opt("session"))
        val zahl = zahl(o2.opt("count"))
        val count = (zahl ?: 0L).coerceAtLeast(0L)
        val zahl2 = zahl(o2.opt("teilnehmer"))
        val teilnehmer = (zahl2?.toInt() ?: 0).coerceAtLeast(0)
        // "ts" is passed through unchecked, so it may be null, zero or negative.
        val zahl3 = zahl(o2.opt("ts"))
        var rev = zahl(o2.opt("rev"))
        if (rev != null && rev <= 0L) {
            rev = null
        }
        return WelleEreignis.Welle(ziel, sitzung, count, teilnehmer, zahl3, rev)
    }

    fun ack(o: Any?): WelleTippAntwort? {
        val o2 = o as? JSONObject ?: return null
        // Only an explicit "ok": false yields Fehler. Its text comes from "error", else "code",
        // and may be empty.
        if (o2.has("ok") && !o2.optBoolean("ok", true)) {
            return WelleTippAntwort.Fehler(text(o2, "error", "code"))
        }
        val zahl = zahl(o2.opt("n"))
        // Unlike schwung, n stays null when absent and is not clamped.
        val valueOf: Int? = zahl?.toInt()
        val zahl2 = zahl(o2.opt("schwelle"))
        var schwelle: Int? = zahl2?.toInt()
        if (schwelle != null && schwelle <= 0) {
            schwelle = null
        }
        val zahl3 = zahl(o2.opt("count"))
        // count stays null when absent but is clamped at 0 when present.
        val count: Long? = zahl3?.coerceAtLeast(0L)
        val welle = o2.optBoolean("welle", false)
        val pause = o2.optBoolean("pause", false)
        val sitzung = HerzleisteParser.sitzung(o2.opt("session"))
        var raum: String? = text(o2, "roomId", "room")
        // With no fallback here, a blank room becomes null rather than empty.
        if (raum.isNullOrBlank()) {
            raum = null
        }
        var rev = zahl(o2.opt("rev"))
        if (rev != null && rev <= 0L) {
            rev = null
        }
        return WelleTippAntwort.Ok(valueOf, schwelle, count, welle, pause, sitzung, raum, rev)
    }
}
