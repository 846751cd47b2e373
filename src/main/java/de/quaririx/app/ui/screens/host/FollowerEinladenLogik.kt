/*
 * Turns server responses for a follower list and for inviting all followers into data objects and
 * user-facing message texts. leseListe builds FollowerKandidat entries with kandidat and drops
 * duplicate usernames without regard to case. leseAlleErgebnis maps status and body to a
 * FollowerAlleErgebnis case, which ergebnisText then turns into a localized string. The private
 * helpers read JSON loosely: each one tries several alternative key names in order and returns the
 * first usable value. Statuses in UNBEKANNT mean the server does not support the feature yet,
 * which is reported apart from an ordinary error.
 */
package de.quaririx.app.ui.screens.host

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/**
 * Logik für „Alle Follower einladen": liest die Follower-Liste und das Ergebnis
 * des Einladens und liefert die passenden Meldungstexte.
 */
object FollowerEinladenLogik {

    /** Standard-Limit für [leseListe]. */
    const val LIMIT = 100

    /**
     * Keys are read in list order, and a duplicate username keeps its first occurrence, so an
     * entry in an earlier array wins.
     */
    private val FOLLOWER_SCHLUESSEL = listOf("follower", "followers", "items", "eintraege")
    /**
     * These section arrays are read only when nachFeldern holds, and then before the follower
     * keys.
     */
    private val ABSCHNITT_SCHLUESSEL = listOf("treffer", "live", "online", "recent")

    /** Felder, an denen ein Element als Follower statt als Treffer erkennbar ist. */
    private val FOLLOWER_FELDER = listOf("schautZu", "schaut_zu", "eingeladen")

    /** Status, die „dieser Streamerserver kann das noch nicht" bedeuten. */
    private val UNBEKANNT = setOf(400, 404, 405, 501)

    // ---- Liste --------------------------------------------------------------

    /**
     * Liest die Antwort der Follower-Liste.
     *
     * Nicht erkannte Antworten ergeben eine als unbekannt markierte Liste statt einer leeren.
     */
    fun leseListe(status: Int, body: String?, limit: Int = LIMIT): FollowerListe {
        // A fehltNoch list is kept apart from an empty list, so a missing feature never looks like
        // having no followers.
        if (status in UNBEKANNT) return FollowerListe(fehltNoch = true)
        // A blank body, unparseable JSON or a non-object root all end up here.
        val root = objekt(body) ?: return FollowerListe(fehltNoch = true)

        val treffer = mutableListOf<FollowerKandidat>()
        val gesehen = mutableSetOf<String>()
        var gelesen = false

        // Die Abschnitte (treffer, live, …) werden nur mitgelesen, wenn die Antwort als
        // Follower-Quelle gekennzeichnet ist oder deren Elemente Follower-Felder tragen.
        val nachFeldern = root["quelle"]?.let { text(root, "quelle") }?.lowercase() == "follower" ||
            ABSCHNITT_SCHLUESSEL.any { s ->
                val arr = root[s]
                // One object anywhere in a section array that has a follower field is enough to
                // read all sections.
                arr != null && arr.isJsonArray &&
                    arr.asJsonArray.any { it.isJsonObject && FOLLOWER_FELDER.any { f -> it.asJsonObject.has(f) } }
            }

        // Section keys come first, so a user listed in both "live" and "followers" keeps the data
        // from "live".
        val schluessel = if (nachFeldern) ABSCHNITT_SCHLUESSEL + FOLLOWER_SCHLUESSEL
                         else FOLLOWER_SCHLUESSEL

        for (schl in schluessel) {
            val arr = root[schl]
            if (arr == null || !arr.isJsonArray) continue
            // Set as soon as any key holds an array, even an empty one: {"followers": []} gives a
            // known empty list, while {} gives fehltNoch.
            gelesen = true
            for (el in arr.asJsonArray) {
                val k = kandidat(el) ?: continue
                // schluessel is the lowercased username, so "Anna" and "anna" are counted once.
                if (gesehen.add(k.schluessel)) treffer.add(k)
            }
        }
        if (!gelesen) return FollowerListe(fehltNoch = true)

        // zahl also accepts an array under these keys and then counts its elements.
        val einladbar = zahl(root, "einladbar", "einladbarAnzahl", "anzahl_einladbar")
        // The list is not cut to limit here. With limit 100, exactly 100 distinct entries already
        // reports mehr = true, and a limit of 0 or less never does.
        val mehr = limit > 0 && treffer.size >= limit
        return FollowerListe(treffer, false, einladbar, mehr)
    }

    // ---- Alle einladen -------------------------------------------------------

    /**
     * Liest die Antwort von „Alle einladen".
     *
     * Erfolg gilt nur bei einem 2xx-Status zusammen mit `ok: true` im Body.
     */
    fun leseAlleErgebnis(status: Int, body: String?, retryAfter: String? = null): FollowerAlleErgebnis {
        val root = objekt(body)
        // Taken from the first of code, error or fehler that is a string or a number.
        val code = root?.let { text(it, "code", "error", "fehler") }?.lowercase()
        // Only a JSON boolean true counts; the string "true" or the number 1 leaves ok false.
        val ok = root?.get("ok")?.let {
            if (it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) it.asBoolean else null
        } ?: false

        // root is non-null inside this branch because ok can only be true when a body object was
        // parsed.
        if (status in 200..299 && ok) {
            return FollowerAlleErgebnis.Ok(
                eingeladen = zahl(root!!, "eingeladen", "invited") ?: 0,
                uebersprungen = zahl(root, "uebersprungen", "skipped") ?: 0,
            )
        }

        return when {
            // Checked before the 429 case, so a 429 with code nicht_live reports NichtLive.
            code == "nicht_live" || code == "not_live" || status == 409 ->
                FollowerAlleErgebnis.NichtLive

            status == 429 || code == "zu_frueh" -> {
                // Seconds from the body take precedence; the retryAfter string is used only if it
                // is a plain integer, and anything else gives null minutes.
                val sek = root?.let { zahl(it, "wieder_in_s", "wiederInS", "retry_after") }
                    ?: retryAfter?.trim()?.toIntOrNull()
                FollowerAlleErgebnis.ZuFrueh(restMinuten(sek))
            }

            // Reached only when no earlier case matched, so a 404 with code zu_frueh still gives
            // ZuFrueh.
            status in UNBEKANNT ->
                FollowerAlleErgebnis.FehltNoch

            else ->
                FollowerAlleErgebnis.Fehler(status, root?.let { text(it, "message", "nachricht") })
        }
    }

    /** Rest-Sekunden → Minuten, mindestens 1, aufgerundet. Ohne Wert → null. */
    fun restMinuten(sekunden: Int?): Int? {
        if (sekunden == null || sekunden < 0) return null
        // Rounds up: 0 → 1, 60 → 1, 61 → 2, 125 → 3.
        return maxOf(1, (sekunden + 59) / 60)
    }

    // ---- Meldungen -----------------------------------------------------------

    /** Meldungstext zu einem Ergebnis von „Alle einladen". */
    fun ergebnisText(e: FollowerAlleErgebnis): String = when (e) {
        is FollowerAlleErgebnis.Ok ->
            buildString {
                // A result with zero invitations gets its own text instead of "0 invited".
                append(
                    if (e.eingeladen == 0) AppTexte.s(R.string.follower_einladen_keiner_neu)
                    else AppTexte.s(R.string.follower_einladen_ergebnis, e.eingeladen)
                )
                // The skipped count is appended only when it is positive.
                if (e.uebersprungen > 0) {
                    append(" · " + AppTexte.s(R.string.streameinlvm_skipped, e.uebersprungen))
                }
            }
        is FollowerAlleErgebnis.ZuFrueh ->
            if (e.minuten != null) AppTexte.s(R.string.follower_einladen_zu_frueh, e.minuten)
            else AppTexte.s(R.string.follower_einladen_zu_frueh_ohne_zeit)
        FollowerAlleErgebnis.NichtLive -> AppTexte.s(R.string.streameinlvm_not_live)
        FollowerAlleErgebnis.FehltNoch -> AppTexte.s(R.string.follower_einladen_noch_nicht)
        is FollowerAlleErgebnis.Fehler ->
            e.meldung?.takeIf { it.isNotBlank() }
                ?: AppTexte.s(R.string.streameinlvm_invite_failed, e.status)
    }

    // ---- JSON lesen ----------------------------------------------------------

    private fun objekt(body: String?): JsonObject? {
        if (body.isNullOrBlank()) return null
        // Parse exceptions are swallowed, and non-object JSON such as an array is rejected.
        return runCatching { JsonParser.parseString(body) }.getOrNull()
            ?.takeIf { it.isJsonObject }?.asJsonObject
    }

    private fun text(o: JsonObject, vararg keys: String): String? {
        for (k in keys) {
            val el = o[k] ?: continue
            if (!el.isJsonPrimitive) continue
            val p = el.asJsonPrimitive
            if (p.isString) return p.asString
            // A number is not accepted under "username", so the search moves on to the next key,
            // such as user_name.
            if (p.isNumber && k != "username") return p.asString
        }
        return null
    }

    /**
     * An absent field counts as false.
     */
    private fun wahr(o: JsonObject, vararg keys: String): Boolean = wahrOderNull(o, *keys) ?: false

    /** null = kein passendes Feld vorhanden. */
    private fun wahrOderNull(o: JsonObject, vararg keys: String): Boolean? {
        for (k in keys) {
            val el = o[k] ?: continue
            if (!el.isJsonPrimitive) continue
            val p = el.asJsonPrimitive
            if (p.isBoolean) return p.asBoolean
            // Any nonzero number is true.
            if (p.isNumber) return p.asInt != 0
            // Only "1", "true" and "ja" are true, ignoring case. Any string field ends the search
            // here, even when it reads false.
            return p.asString.lowercase() in setOf("1", "true", "ja")
        }
        return null
    }

    private fun zahl(o: JsonObject, vararg keys: String): Int? {
        for (k in keys) {
            val el = o[k] ?: continue
            if (!el.isJsonPrimitive) continue
            val p = el.asJsonPrimitive
            val n = when {
                p.isNumber -> runCatching { p.asDouble }.getOrNull()
                p.isString -> p.asString.trim().toDoubleOrNull()
                else -> null
            } ?: continue
            // Negative or NaN values are skipped and the next key is tried. Fractions are
            // truncated, so 3.9 → 3.
            if (n.isNaN() || n < 0) continue
            return n.toInt()
        }
        // Keine Zahl gefunden, aber ein Array: dessen Größe zählt.
        for (k in keys) {
            val arr = o[k]
            // Reached only when no key gave a number: {"invited": ["a", "b"]} gives 2.
            if (arr != null && arr.isJsonArray) return arr.asJsonArray.size()
        }
        return null
    }

    // ---- Elemente lesen ------------------------------------------------------

    fun kandidat(el: JsonElement?): FollowerKandidat? {
        if (el == null || !el.isJsonObject) return null
        val o = el.asJsonObject
        // The name is trimmed before the "@" is removed: " @Anna " → "Anna".
        val name = text(o, "username", "user_name", "name")?.trim()?.removePrefix("@")
        // Names that are empty or longer than 64 characters are rejected.
        if (name.isNullOrEmpty() || name.length > 64) return null
        // A blank display name falls back to the username, and a blank avatar URL becomes null.
        // online stays null when no matching field exists, while the other flags default to false.
        return FollowerKandidat(
            username = name,
            anzeigeName = text(o, "displayName", "display_name", "anzeigeName")
                ?.trim()?.ifEmpty { null } ?: name,
            avatarUrl = text(o, "avatarUrl", "avatar_url", "avatar")?.trim()?.ifEmpty { null },
            avatarColor = text(o, "avatar_color", "avatarColor"),
            online = wahrOderNull(o, "online", "isOnline", "is_online"),
            live = wahr(o, "live", "isLive", "is_live"),
            schautZu = wahr(o, "schautZu", "schaut_zu", "watching"),
            eingeladen = wahr(o, "eingeladen", "invited"),
        )
    }

    /** Status erkannt, aber der Server kann das noch nicht. */
    fun unbekannt(status: Int): Boolean = status in UNBEKANNT
}
