/*
 * Maps Socket.IO payloads, given as a JSONObject or a JSON string, to moderation values: room
 * status, the role map, the pin, kick detection, single role changes and hints from action acks.
 * It also builds the payloads for outgoing actions. Each parser first normalizes its argument
 * through obj and drops payloads whose roomId names another room, via raumPasst. Stage strings are
 * normalized by rolle to "mod", "admin_plus" or null. The object holds no state, so calls can come
 * in any order.
 */
package de.quaririx.app.ui.screens.watch.live

import io.socket.client.Ack
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject

/**
 * Reine Abbildung von Socket.IO-Payloads auf Stand-Werte. Kein Netz, kein Compose, kein Android-Framework
 * ausser Acks.
 */
internal object LiveModParser {

    /** Socket.IO-Ack: erstes Argument ist das Ergebnis-Objekt. */
    fun ack(ref: AtomicReference<((JSONObject) -> Unit)?>): Ack =
        Ack { args ->
            ref.getAndSet(null)?.invoke(ackAntwort(args))
        }

    /**
     * Returns an empty object when the first argument is missing or not an object, so callers
     * never get null. ack pairs with this and clears its callback with getAndSet(null), so a
     * second ack for the same request finds null and does nothing.
     */
    fun ackAntwort(args: Array<out Any?>): JSONObject =
        obj(args.firstOrNull()) ?: JSONObject()

    /** Nutzlast einer Moderationsaktion; `username` entfällt bei `end`, `sekunden` nur bei `mute`. */
    fun aktionNutzlast(aktion: String, username: String, sekunden: Int): JSONObject {
        val o = JSONObject().put("aktion", aktion)
        // A blank username is left out entirely, not sent as an empty string.
        if (aktion != "end" && username.isNotBlank()) o.put("username", username)
        // Mute duration is clamped to 60..86400 seconds, for example 30 becomes 60 and 100000
        // becomes 86400.
        if (aktion == "mute") o.put("sekunden", sekunden.coerceIn(60, 86400))
        return o
    }

    /** Beitritts-Ack: `"kicked"`, `"retry"` oder `null`, wenn erfolgreich bzw. anderer Fehler. */
    fun beitrittFehler(antwort: JSONObject?): String? {
        // A null answer or a missing "success" key both count as success.
        if (antwort == null || antwort.optBoolean("success", true)) return null
        val fehler = antwort.optString("error").trim().lowercase()
        val code = antwort.optString("code").trim().lowercase()
        return when {
            // Either field is enough, compared trimmed and lowercased, and "kicked" is checked
            // before "retry".
            fehler == "kicked" || code == "live_kicked" -> "kicked"
            fehler == "retry" || code == "retry" -> "retry"
            else -> null
        }
    }

    /** Parst den Moderationsstatus. `null`, wenn kein Objekt oder fremder Raum. */
    fun status(arg: Any?, raumId: String?): LiveModStatus? {
        val o = obj(arg) ?: return null
        // A blank or literal "null" roomId in the payload is accepted for any room.
        if (!raumPasst(o.optString("roomId"), raumId)) return null
        val host = o.optBoolean("istHost")
        val staff = o.optBoolean("istStaff")
        val staffPlus = o.optBoolean("istAdminPlus")
        val mod = o.optBoolean("istModerator")
        // Nur wenn `darfKicken` mitkommt, gelten alle `darf*`-Felder; sonst Ableitung aus den Rollen.
        val mitRechten = o.has("darfKicken")
        val kickenAlt = host || mod
        val stummAlt = host || mod
        val ernennenAlt = host
        val pinPinnenAlt = host
        // Without explicit rights, ending is never allowed, and the staff and admin-plus flags
        // grant nothing.
        val beendenAlt = false
        return LiveModStatus(
            roomId = textOderNull(o, "roomId"),
            recht = textOderNull(o, "recht"),
            istHost = host,
            istStaff = staff,
            istAdminPlus = staffPlus,
            istModerator = mod,
            darfKicken = if (mitRechten) o.optBoolean("darfKicken") else kickenAlt,
            darfStumm = if (mitRechten) o.optBoolean("darfStumm") else stummAlt,
            darfErnennen = if (mitRechten) o.optBoolean("darfErnennen") else ernennenAlt,
            darfPinnen = if (mitRechten) o.optBoolean("darfPinnen") else pinPinnenAlt,
            darfBeenden = if (mitRechten) o.optBoolean("darfBeenden") else beendenAlt,
            stummBisMs = zeitMs(o.opt("stummBis")),
        )
    }

    /** Parst die Rollenliste → `name(klein) → Stufe`. `null`, wenn abgelehnt/ Fremd-Raum. */
    fun liste(arg: Any?, raumId: String?): Map<String, String>? {
        val o = obj(arg) ?: return null
        // "ok" must be present and true. A missing key rejects the whole list.
        if (!o.optBoolean("ok", false)) return null
        if (!raumPasst(o.optString("roomId"), raumId)) return null
        val rollen = o.optJSONArray("rollen")
        // The "rollen" array takes precedence over "mods". An empty "rollen" array yields an empty
        // map, with no fallback.
        if (rollen != null) {
            val map = mutableMapOf<String, String>()
            for (i in 0 until rollen.length()) {
                val r = rollen.optJSONObject(i) ?: continue
                val k = r.optString("username").trim().lowercase()
                // An unrecognized stufe defaults to "mod", and a repeated username keeps its last
                // entry.
                if (k.isNotEmpty()) map[k] = rolle(r.optString("stufe")) ?: "mod"
            }
            return map
        }
        // With neither array, an empty map is returned rather than null, so the holder clears its
        // roles.
        val mods = o.optJSONArray("mods") ?: return emptyMap()
        val namen = buildList { for (i in 0 until mods.length()) add(mods.optString(i)) }
        // namenAus dedupes case-sensitively, and the lowercase keys then merge names such as
        // "Anna" and "anna" into one entry.
        return namenAus(namen).associate { it.lowercase() to "mod" }
    }

    /** Getrimmte, nicht-leere Namen ohne Duplikate. */
    fun namenAus(namen: List<String>): Set<String> =
        namen.map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    /** Parst einen Pin. Leer/`null` ⇒ `null` (= kein Pin). */
    fun pin(arg: Any?): LivePin? {
        val o = obj(arg) ?: return null
        // optString yields an empty string for a missing field, so a payload without "text" gives
        // no pin.
        return pinAus(o.optString("from"), o.optString("text"))
    }

    fun pinAus(from: String, text: String): LivePin? {
        val t = text.trim()
        // The literal string "null" is treated like empty text.
        if (t.isEmpty() || t == "null") return null
        return LivePin(from.trim(), t)
    }

    /** `code=live_kicked` für den aktuellen Raum. */
    fun istModKick(arg: Any?, aktuellerRaumId: String?): Boolean {
        val o = obj(arg) ?: return false
        // The code is trimmed but compared case-sensitively, unlike in hatModKickCode.
        if (o.optString("code").trim() != "live_kicked") return false
        return raumPasst(o.optString("roomId"), aktuellerRaumId)
    }

    /** Rollenänderung: `{username, istModerator}` (+ optional roomId/stufe) → Name und Stufe. */
    fun geaendert(arg: Any?, aktuellerRaumId: String?): Pair<String, String?>? {
        val o = obj(arg) ?: return null
        if (!raumPasst(o.optString("roomId"), aktuellerRaumId)) return null
        val name = o.optString("username").trim()
        if (name.isEmpty()) return null
        // An explicit "stufe" wins even when rolle rejects it, giving null. A null stage makes
        // LiveModStand.rolleSetzen remove the name.
        val stufe = when {
            o.has("stufe") -> rolle(textOderNull(o, "stufe"))
            o.optBoolean("istModerator") -> "mod"
            else -> null
        }
        return name to stufe
    }

    /** Wertet den Ack einer Moderationsaktion zu einem Hinweis aus; `null` bei vollem Erfolg. */
    fun hinweis(antwort: JSONObject?): String? {
        // A missing ack is reported as "unklar".
        if (antwort == null) return "unklar"
        return hinweisAus(
            ok = antwort.optBoolean("ok"),
            teilweise = antwort.optBoolean("teilweise"),
            fehler = antwort.optString("fehler"),
        )
    }

    /** `code=live_kicked`, ohne Raumprüfung. */
    fun hatModKickCode(arg: Any?): Boolean {
        val o = obj(arg) ?: return false
        return o.optString("code").trim().equals("live_kicked", ignoreCase = true)
    }

    /** Reine Abbildung ohne org.json. */
    fun hinweisAus(ok: Boolean, teilweise: Boolean, fehler: String?): String? = when {
        // For example, ok with teilweise gives "teilweise", and not ok with fehler "rate" gives
        // "rate".
        ok && teilweise -> "teilweise"
        ok -> null
        !fehler.isNullOrBlank() -> fehler
        else -> "unklar"
    }

    /** Stufe nach einer Aktion: aus `stufe` im Ack, sonst aus der Aktion (`unadmin_plus` ⇒ mod). */
    fun stufeNachAktion(aktion: String, antwort: JSONObject?): String? {
        // A "stufe" key in the ack wins even if its value is unrecognized, which yields null.
        if (antwort != null && antwort.has("stufe")) {
            return rolle(textOderNull(antwort, "stufe"))
        }
        // "unmod" and any other action give null, meaning the role is removed.
        return when (aktion) {
            "admin_plus" -> "admin_plus"
            "mod" -> "mod"
            "unadmin_plus" -> "mod"
            else -> null
        }
    }

    /** Leere oder fehlende Raum-IDs passen immer. */
    fun raumPasst(rid: String, aktuellerRaumId: String?): Boolean =
        rid.isBlank() || rid == "null" || aktuellerRaumId == null || rid.trim() == aktuellerRaumId

    /** Normalisiert eine Stufe auf `mod` oder `admin_plus`; Unbekanntes ⇒ `null`. */
    fun rolle(roh: String?): String? =
        when (roh?.trim()?.lowercase()?.replace("-", "_")) {
            "moderator", "mod" -> "mod"
            "admin+", "adminplus", "admin_plus" -> "admin_plus"
            else -> null
        }

    // ---------------- Hilfen ----------------

    private fun obj(arg: Any?): JSONObject? = when (arg) {
        is JSONObject -> arg
        is String -> runCatching { JSONObject(arg) }.getOrNull()
        else -> null
    }

    private fun textOderNull(o: JSONObject, feld: String): String? {
        // Missing, JSON null, blank and literal "null" values all give null.
        if (!o.has(feld) || o.isNull(feld)) return null
        return o.optString(feld).trim().takeIf { it.isNotEmpty() && it != "null" }
    }

    fun zeitMs(roh: Any?): Long {
        if (roh == null || roh == JSONObject.NULL) return 0L
        if (roh is Number) {
            var wert = roh.toLong()
            // Positive values up to 99,999,999,999 are read as seconds, so 1700000000 becomes
            // 1700000000000 ms. Larger values are kept as milliseconds.
            if (wert in 1L..99_999_999_999L) wert *= 1000L // sekunden ⇒ ms (nur positive Epoch-Sekunden)
            // Negative input yields 0, the same as no time.
            return if (wert < 0) 0L else wert
        }
        val s = roh.toString().trim()
        if (s.isEmpty() || s == "null") return 0L
        // Numeric strings go back through the number path, so "1700000000" is also scaled to
        // milliseconds.
        s.toLongOrNull()?.let { return zeitMs(it) }
        // Tries an ISO instant such as "…Z" first, then a form with an offset. Anything unparsable
        // yields 0.
        return runCatching { Instant.parse(s).toEpochMilli() }
            .getOrNull() ?: runCatching { OffsetDateTime.parse(s).toInstant().toEpochMilli() }
            .getOrNull() ?: 0L
    }
}
