/*
 * Parses JSON text or a Gson element into a GeschenkSpielZustand, returning null for blank,
 * unparsable or unrelated input. A state wrapped under "spiel", "geschenkSpiel" or "zustand" is
 * unwrapped first, and feld lets each field accept the first present alias key. The converters
 * alsBool, alsInt, alsLong and alsText take numbers or strings and give null where they cannot
 * convert, and every parsed number is then clamped into range. wirkungText turns a parsed action
 * into a localized label.
 */
package de.quaririx.app.ui.screens.watch.live

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

object GeschenkSpielParser {

    fun parse(json: String?): GeschenkSpielZustand? {
        val raw = json?.trim().orEmpty()
        // The literal text null counts as empty input, and a syntax error in the next line also
        // gives null.
        if (raw.isEmpty() || raw == "null") return null
        return runCatching { JsonParser.parseString(raw) }.getOrNull()?.let(::parse)
    }

    fun parse(element: JsonElement?): GeschenkSpielZustand? {
        if (element == null || !element.isJsonObject) return null
        val obj = element.asJsonObject

        val verschachtelt = feld(obj, "spiel", "geschenkSpiel", "zustand")
        // Unwrapping happens only when the outer object has no stufe of its own, and it recurses,
        // so nested wrappers are unwrapped too.
        if (verschachtelt != null && verschachtelt.isJsonObject && !obj.has("stufe")) {
            return parse(verschachtelt)
        }

        // An object with neither stufe nor aktiv is not treated as a game state.
        if (!obj.has("stufe") && !obj.has("aktiv")) return null

        // Ziel defaults to 250 and is at least 1, and stufe is clamped into 0..ziel: ziel 0
        // becomes 1, so a stufe of 7 then becomes 1.
        val ziel = (alsInt(feld(obj, "ziel")) ?: 250).coerceAtLeast(1)
        // Non-object entries and actions without slug or wirkung are dropped, and a missing or
        // non-array field gives an empty list.
        val aktionen = (feld(obj, "aktionen")?.takeIf { it.isJsonArray })
            ?.asJsonArray
            ?.mapNotNull { el -> if (el.isJsonObject) aktion(el.asJsonObject) else null }
            ?: emptyList()

        return GeschenkSpielZustand(
            aktiv = alsBool(feld(obj, "aktiv")) ?: false,
            stufe = (alsInt(feld(obj, "stufe")) ?: 0).coerceIn(0, ziel),
            ziel = ziel,
            siege = (alsInt(feld(obj, "siege")) ?: 0).coerceAtLeast(0),
            siegZiel = (alsInt(feld(obj, "siegZiel")) ?: 10).coerceAtLeast(1),
            runde = (alsInt(feld(obj, "runde")) ?: 1).coerceAtLeast(0),
            gefangenBis = alsLong(feld(obj, "gefangenBis")) ?: 0L,
            aktualisiert = alsLong(feld(obj, "aktualisiert")) ?: 0L,
            aktionen = aktionen,
            json = obj.toString()
        )
    }

    private fun aktion(obj: JsonObject): GeschenkSpielAktion? {
        // Wirkung is lowercased so that wirkungText matches its branches regardless of case.
        val slug = alsText(feld(obj, "slug")) ?: return null
        val wirkung = alsText(feld(obj, "wirkung"))?.lowercase() ?: return null
        return GeschenkSpielAktion(
            slug = slug,
            name = alsText(feld(obj, "name")) ?: slug,
            wirkung = wirkung,
            wert = alsInt(feld(obj, "wert")),
            icon = alsText(feld(obj, "icon")),
            sekunden = alsInt(feld(obj, "sekunden")),
            min = alsInt(feld(obj, "min")),
            max = alsInt(feld(obj, "max"))
        )
    }

    private fun alsBool(element: JsonElement?): Boolean? {
        if (element == null || !element.isJsonPrimitive) return null
        return runCatching {
            val primitive = element.asJsonPrimitive
            // Any nonzero number is true, so 0.5 gives true. Strings are trimmed and lowercased
            // before matching, a blank string is false, and any other word gives null.
            when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asDouble != 0.0
                else -> when (primitive.asString.trim().lowercase()) {
                    "an", "on", "ja", "true", "1" -> true
                    "aus", "off", "nein", "false", "0", "" -> false
                    else -> null
                }
            }
        }.getOrNull()
    }

    private fun alsInt(element: JsonElement?): Int? {
        if (element == null || !element.isJsonPrimitive) return null
        return runCatching {
            val primitive = element.asJsonPrimitive
            // Both numbers and numeric strings go through Double, so fractions are truncated
            // toward zero: "3.9" gives 3 and -2.7 gives -2.
            if (primitive.isNumber) primitive.asDouble.toInt()
            else primitive.asString.trim().toDoubleOrNull()?.toInt()
        }.getOrNull()
    }

    private fun alsLong(element: JsonElement?): Long? {
        if (element == null || !element.isJsonPrimitive) return null
        return runCatching {
            val primitive = element.asJsonPrimitive
            if (primitive.isNumber) primitive.asDouble.toLong()
            else primitive.asString.trim().toDoubleOrNull()?.toLong()
        }.getOrNull()
    }

    private fun alsText(element: JsonElement?): String? {
        if (element == null || !element.isJsonPrimitive) return null
        // Blank text and the literal null count as absent.
        return runCatching { element.asString.trim() }.getOrNull()?.takeIf { it.isNotEmpty() && it != "null" }
    }

    /**
     * The first listed key whose value is present and not JSON null wins.
     */
    private fun feld(obj: JsonObject, vararg namen: String): JsonElement? {
        for (name in namen) {
            val value = obj.get(name)
            if (value != null && !value.isJsonNull) return value
        }
        return null
    }

    private fun vorzeichen(value: Int): String = when {
        value > 0 -> "+$value"
        // Negatives use a minus sign character rather than a hyphen, so -3 becomes −3.
        value < 0 -> "−${-value}"
        else -> "0"
    }

    /**
     * Stufen picks the singular or plural text by wert, a missing or zero wert shows no effect,
     * and an unknown wirkung is shown as its raw text.
     */
    fun wirkungText(a: GeschenkSpielAktion): String = when (a.wirkung) {
        "stufen" -> when {
            (a.wert ?: 0) > 0 -> if ((a.wert ?: 0) == 1)
                AppTexte.s(R.string.geschenk_spiel_plus_level, a.wert ?: 0)
            else AppTexte.s(R.string.geschenk_spiel_plus_levels, a.wert ?: 0)
            (a.wert ?: 0) < 0 -> if ((a.wert ?: 0) == -1)
                // The minus texts receive the magnitude, so a wert of -2 passes 2.
                AppTexte.s(R.string.geschenk_spiel_minus_level, -(a.wert ?: 0))
            else AppTexte.s(R.string.geschenk_spiel_minus_levels, -(a.wert ?: 0))
            else -> AppTexte.s(R.string.geschenk_spiel_no_effect)
        }
        "gefangen" -> AppTexte.s(R.string.geschenk_spiel_jail_seconds, a.sekunden ?: 0)
        "zufall" -> AppTexte.s(R.string.geschenk_spiel_random_range, vorzeichen(a.min ?: 0), vorzeichen(a.max ?: 0))
        else -> a.wirkung
    }
}
