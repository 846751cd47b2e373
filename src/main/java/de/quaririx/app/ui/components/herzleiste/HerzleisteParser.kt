package de.quaririx.app.ui.components.herzleiste

import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.floor

/**
 * Wandelt `herz_*`-Nutzdaten in die [HerzEreignis]-Varianten und die Bestandsliste der Leiste in
 * [TopLiker] um. `null`, fehlende Felder und kaputte Nutzdaten führen nie zu einem Absturz.
 *
 * Reihung: [liste] sortiert **nicht** um, die Reihenfolge aus dem Array bleibt erhalten.
 */
internal object HerzleisteParser {

    /**
     * Erster nicht-leere Wert aus den benannten Feldern, in der angegebenen Reihenfolge.
     * `null`, leere Strings und der Literal-Text `"null"` gelten wie fehlend.
     */
    private fun JSONObject.text(vararg keys: String): String {
        for (key in keys) {
            if (!has(key) || isNull(key)) continue
            // Numbers and booleans come back as their text form. The literal "null" check catches
            // a JSON string that spells out "null".
            val wert = opt(key)?.toString()?.trim().orEmpty()
            if (wert.isNotEmpty() && wert != "null") return wert
        }
        return ""
    }

    /**
     * Zahl aus beliebigem JSON-Wert: `Number` direkt, Zahlentext darüber, sonst `null`.
     */
    private fun Any?.asLong(): Long? = when (val value = this) {
        is Number -> {
            val d = value.toDouble()
            // NaN and infinity are rejected here, because `toLong()` would otherwise turn NaN into
            // 0.
            if (d.isNaN() || d.isInfinite()) null else d.toLong()
        }
        is String -> value.trim().toLongOrNull() ?: value.trim().toDoubleOrNull()?.toLong()
        else -> null
    }

    /**
     * `top`-Array → höchstens 10 Einträge in Reihenfolge des Arrays.
     *
     * Einträge ohne Benutzername und Nicht-Objekte werden übersprungen. Bei fehlendem oder nicht
     * positivem `rank` wird der 1-basierte Index der Reihung verwendet.
     */
    fun liste(array: JSONArray?): List<TopLiker> {
        if (array == null) return emptyList()
        val result = ArrayList<TopLiker>(minOf(array.length(), 10))
        for (i in 0 until array.length()) {
            // The cap of 10 counts accepted entries, so skipped entries do not use up slots.
            if (result.size >= 10) break
            val eintrag = array.optJSONObject(i) ?: continue
            val benutzername = eintrag.text("username", "user")
            if (benutzername.isBlank()) continue
            // The fallback rank counts kept entries, not array positions. Skipped entries
            // therefore leave no gap: with entry 0 skipped, array entry 1 gets rank 1.
            val rang = eintrag.opt("rank").asLong()?.toInt()
                ?.takeIf { it > 0 } ?: (result.size + 1)
            val likes = eintrag.opt("likes").asLong()?.takeIf { it >= 0 } ?: 0L
            result += TopLiker(
                rang = rang,
                username = benutzername,
                likes = likes,
                anzeigeName = eintrag.text("display_name", "displayName"),
                avatarUrl = eintrag.text("avatar_url", "avatarUrl").ifBlank { null },
            )
        }
        return result
    }

    /**
     * `herz_stand`-Nutzdaten → [HerzEreignis.Stand]. Akzeptiert das Objekt und einen nackten
     * Zahlen- oder Textwert. Der Raum kommt bevorzugt aus dem Objekt und fällt andernfalls auf
     * den übergebenen Raumnamen zurück.
     */
    fun stand(data: Any?, raum: String?): HerzEreignis.Stand? = when (data) {
        is JSONObject -> HerzEreignis.Stand(
            raum = data.text("roomId", "room").ifBlank { raum?.trim().orEmpty() },
            count = data.opt("count").asLong() ?: data.opt("likes").asLong(),
            from = data.text("from", "username"),
        )
        is Number, is String -> HerzEreignis.Stand(
            raum = raum?.trim().orEmpty(),
            count = data.asLong(),
            from = "",
        )
        else -> null
    }

    /**
     * `herz_puls`-Nutzdaten → [HerzEreignis.Puls]. Fehlt der Raum im Objekt, kommt er aus dem
     * übergebenen Raumnamen; ist keiner ermittelbar, bleibt [HerzEreignis.Puls.raum] leer.
     */
    fun puls(data: Any?, raum: String?): HerzEreignis.Puls {
        val objekt = data as? JSONObject
        val diesRaum = objekt?.text("roomId", "room").orEmpty().ifBlank {
            raum?.trim().orEmpty()
        }
        val von = objekt?.text("from", "username").orEmpty()
        return HerzEreignis.Puls(raum = diesRaum, from = von)
    }

    /**
     * Start-Snapshot → [HerzleisteStart], `null` wenn die Nutzlast fehlt, kein JSON-Objekt ist
     * oder `ok` ausdrücklich `false` meldet.
     */
    fun start(body: String?): HerzleisteStart? {
        // Malformed JSON gives null instead of throwing.
        val objekt = body?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
        // Only an explicit false rejects the snapshot. A missing `ok` is accepted because the
        // default is true.
        if (objekt.has("ok") && !objekt.optBoolean("ok", true)) return null
        val live = objekt.optBoolean("live", true)
        val session = sitzung(objekt.opt("session"))
        // A negative or missing count is shown as 0, never below.
        val insgesamt = objekt.opt("count").asLong()?.takeIf { it >= 0 } ?: 0L
        val top = liste(objekt.optJSONArray("top"))
        val rev = objekt.opt("rev").asLong()
        return HerzleisteStart(
            live = live,
            session = session,
            count = insgesamt,
            top = top,
            rev = rev,
        )
    }

    /**
     * Sitzungskennung aus beliebigem JSON-Wert als Text. Ganzzahlige Zahlen unter 9e15 werden
     * ohne Nachkommastellen ausgegeben, andere Zahlen in ihrer Textform.
     */
    fun sitzung(wert: Any?): String? = when (wert) {
        null, JSONObject.NULL -> null
        is Number -> {
            val d = wert.toDouble()
            if (d.isNaN() || d.isInfinite()) {
                null
            } else if (d == floor(d) && abs(d) < 9.0e15) {
                d.toLong().toString()
            } else {
                wert.toString()
            }
        }
        else -> wert.toString().trim().takeIf { it.isNotEmpty() && it != "null" }
    }

    /**
     * `herz_top`-Nutzdaten → [HerzEreignis.Top], `null` wenn die Nutzlast kein Objekt ist.
     *
     * Die Reihenfolge aus dem Array bleibt erhalten. Ein leeres oder fehlendes Array ergibt eine
     * leere Liste.
     */
    fun top(data: Any?, raum: String?): HerzEreignis.Top? {
        // Unlike `puls`, a non-object payload yields no event at all.
        val objekt = data as? JSONObject ?: return null
        val diesRaum = objekt.text("roomId", "room").ifBlank { raum?.trim().orEmpty() }
        val session = sitzung(objekt.opt("session"))
        val stand = liste(objekt.optJSONArray("top"))
        val rev = objekt.opt("rev").asLong()
        return HerzEreignis.Top(raum = diesRaum, session = session, top = stand, rev = rev)
    }
}
