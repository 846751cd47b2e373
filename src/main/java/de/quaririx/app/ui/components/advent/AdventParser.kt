/*
 * Turns advent JSON into typed values: the calendar status from raw text, plus door messages, ack
 * results and counters from untyped objects. Each method rejects input that is not a JSONObject or
 * fails its checks, returning null or KeineVerbindung. Otherwise it reads fields with defaults and
 * clamps. Valid days are 1..24 wherever they are checked, and counts are floored at zero. The
 * methods share no state and can be called in any order.
 */
package de.quaririx.app.ui.components.advent

import androidx.compose.runtime.internal.StabilityInferred
import org.json.JSONObject

@StabilityInferred(parameters = 1)
object AdventParser {

    /** Parst den Advent-Status; liefert null bei ungültiger oder fehlgeschlagener Antwort. */
    fun status(raw: String?): AdventStatus? {
        raw ?: return null
        val o = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        // Only an explicit success=false rejects the response; a missing key counts as success.
        if (o.has("success") && !o.optBoolean("success", true)) return null
        val kalender = mutableListOf<AdventKalenderTag>()
        o.optJSONArray("kalender")?.let { arr ->
            for (i in 0 until arr.length()) {
                val k = arr.optJSONObject(i) ?: continue
                // Entries whose day is outside 1..24 are skipped, including a missing day (default
                // 0), so tag 25 is dropped.
                val tag = k.optInt("tag", 0).takeIf { it in 1..24 } ?: continue
                kalender += AdventKalenderTag(
                    tag = tag,
                    funken = k.optInt("funken", 0).coerceAtLeast(0),
                    art = k.optString("art", ""),
                )
            }
        }
        // A set drops duplicate days, so [{"tag":3},{"tag":3}] gives one open day and, without
        // "sterne", one star.
        val offen = mutableSetOf<Int>()
        o.optJSONArray("offen")?.let { arr ->
            for (i in 0 until arr.length()) {
                val zahl = arr.optJSONObject(i)?.optInt("tag", 0) ?: 0
                if (zahl in 1..24) offen += zahl
            }
        }
        val host = o.optJSONObject("hostHeute")
        // angemeldet is true whenever the key "offen" exists, even if its array is empty.
        return AdventStatus(
            aktiv = o.optBoolean("aktiv", false),
            heute = o.optInt("heute", 0).takeIf { it in 1..24 } ?: 0,
            minZuschauenSek = o.optInt("minZuschauenSek", 60).coerceIn(0, 600),
            kalender = kalender.toList(),
            offeneTage = offen.toSet(),
            sterne = o.optInt("sterne", offen.size).coerceIn(0, 24),
            heuteOffen = o.optBoolean("heuteOffen", false),
            angemeldet = o.has("offen"),
            hostToerchen = host?.optInt("toerchen", 0)?.coerceAtLeast(0) ?: 0,
            hostBonus = host?.optInt("bonus", 0)?.coerceAtLeast(0) ?: 0,
            hostMax = host?.optInt("max", 300)?.coerceAtLeast(0) ?: 300,
        )
    }

    /**
     * Ordnet eine Tür-Meldung zu. Meldungen ohne JSON-Objekt oder gültigen Tag → null.
     */
    fun tuer(daten: Any?, fallbackRaumId: String?): AdventTuer? {
        val o = daten as? JSONObject ?: return null
        val tag = o.optInt("tag", 0).takeIf { it in 1..24 } ?: return null
        // An explicit JSON null and a blank string both give von = null.
        val von = if (o.isNull("von")) null else o.optString("von", "").trim().ifBlank { null }
        // The message's own roomId wins; the trimmed fallback is used only when it is blank, and
        // with neither the room is an empty string.
        val raumId = o.optString("roomId", "").trim()
            .ifBlank { fallbackRaumId?.trim().orEmpty() }
        val rolle = o.optString("rolle", "zuschauer")
        return AdventTuer(
            raum = raumId,
            von = von,
            tag = tag,
            rolle = rolle,
            zaehler = o.optInt("zaehler", 0).coerceAtLeast(0),
            funken = o.optInt("funken", 0).coerceAtLeast(0),
        )
    }

    /** Wertet eine Ack-Antwort aus; ohne JSON-Objekt → KeineVerbindung. */
    fun ack(o: Any?): AdventAntwort {
        val j = o as? JSONObject ?: return AdventAntwort.KeineVerbindung
        // A missing ok counts as a failure; restSek is only passed on when the key exists, clamped
        // to 0..600.
        if (!j.optBoolean("ok", false)) {
            val fehler = j.optString("fehler", "").ifBlank { "advent_fehler" }
            val rest = if (j.has("restSek")) j.optInt("restSek", 0).coerceIn(0, 600) else null
            return AdventAntwort.Fehler(fehler, rest)
        }
        val abzeichen = mutableListOf<AdventAbzeichen>()
        j.optJSONArray("abzeichen")?.let { arr ->
            for (i in 0 until arr.length()) {
                val a = arr.optJSONObject(i) ?: continue
                val name = a.optString("name", "").trim()
                // Badges without a name are dropped, and a missing icon becomes a star.
                if (name.isEmpty()) continue
                abzeichen += AdventAbzeichen(icon = a.optString("icon", "⭐"), name = name)
            }
        }
        // Unlike status and tuer, this tag is not range-checked and may be 0 or above 24.
        return AdventAntwort.Ok(
            tag = j.optInt("tag", 0),
            funken = j.optInt("funken", 0).coerceAtLeast(0),
            sterne = j.optInt("sterne", 1).coerceIn(0, 24),
            abzeichen = abzeichen.toList(),
            zaehler = j.optInt("zaehler", 0).coerceAtLeast(0),
        )
    }

    /** Liest den Zähler aus einer Antwort; null, wenn sie nicht ok ist. */
    fun zaehler(daten: Any?): Int? {
        val o = daten as? JSONObject ?: return null
        // A missing ok also yields null, while a missing zaehler yields 0.
        if (!o.optBoolean("ok", false)) return null
        return o.optInt("zaehler", 0).coerceAtLeast(0)
    }
}
