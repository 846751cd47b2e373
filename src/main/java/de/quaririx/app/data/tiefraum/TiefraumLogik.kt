package de.quaririx.app.data.tiefraum

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Locale

/**
 * Liest Tiefraum-Antworten als `JsonElement` und formt daraus Anzeigen.
 * Freischaltungen ändert diese Class nicht.
 */
object TiefraumLogik {

    /** Standardfarbe als ARGB, wenn keine gültige Farbe vorliegt. */
    const val STANDARD_FARBE = 0xFF00C2FF

    /** Hex-Form der Standardfarbe (RRGGBB). */
    const val STANDARD_FARBE_HEX = "#00c2ff"

    /** Ab so vielen gemeinsamen Tagen gilt die Doppelstern-Bahn als golden. */
    const val GOLDEN_AB_TAGEN = 7

    /** Eingebauter Kosmetik-Katalog: id, Platz und ab wie vielen Seesternen frei. */
    val KATALOG = listOf(
        KosmetikEintrag("ring_gold", "ring", 1, false),
        KosmetikEintrag("blase_sternenstaub", "blase", 2, false),
        KosmetikEintrag("name_aurora", "name", 3, false),
        KosmetikEintrag("profil_sternbild", "profil", 5, false),
    )

    private val BEKANNT = KATALOG.associateBy { it.id }

    const val RING_GOLD = "ring_gold"
    const val BLASE_STERNENSTAUB = "blase_sternenstaub"
    const val NAME_AURORA = "name_aurora"
    const val PROFIL_STERNBILD = "profil_sternbild"
    const val LEUCHTZEICHEN = "\u2726"

    /** Ob `ab` Seesterne erreicht sind; `ab` <= 0 gilt nie als frei. */
    fun frei(seesterneGesamt: Int, ab: Int): Boolean {
        // With a threshold of 0 or below, an item is never free, whatever the count.
        if (ab <= 0) return false
        return seesterneGesamt >= ab
    }

    /** Wie [farbe], fällt aber auf [STANDARD_FARBE] zurück. */
    fun farbeOderStandard(hex: String?): Long = farbe(hex) ?: STANDARD_FARBE

    /**
     * Versteht #RGB, #RRGGBB und #AARRGGBB (ohne Alpha gilt ff) und liefert
     * die Farbe als ARGB-Long, sonst null.
     */
    fun farbe(hex: String?): Long? {
        // Case and surrounding whitespace are tolerated. Only one leading '#' is removed.
        val bereinigt = hex?.trim()?.removePrefix("#")?.lowercase()
            ?.takeIf { it.isNotEmpty() && it.all { ch -> ch in "0123456789abcdef" } }
            ?: return null
        val argb = when (bereinigt.length) {
            // "#abc" doubles each digit to "ffaabbcc", which gives 0xFFAABBCC.
            3 -> "ff" + bereinigt.map { "$it$it" }.joinToString("")
            6 -> "ff" + bereinigt
            8 -> bereinigt
            else -> return null
        }
        // This cannot throw, because it gets at most 8 hex digits. It is a Long, so 0xFF… stays
        // positive. "#00c2ff" gives 0xFF00C2FF, which is STANDARD_FARBE.
        return argb.toLong(16)
    }

    /**
     * Baut `{platz, id}` als JSON. `id: null` bleibt dank serializeNulls
     * als Feld erhalten.
     */
    fun aktivKoerper(platz: String, id: String?): String =
        GsonBuilder().serializeNulls().create().toJson(
            JsonObject().apply {
                addProperty("platz", platz)
                if (id == null) add("id", JsonNull.INSTANCE)
                else addProperty("id", id)
            },
        )

    /** Liest den Seesterne-Stand; null bei `ok: false` oder fehlender Anzahl. */
    fun seesterne(json: JsonElement?): SeesterneStand? {
        val obj = obj(json) ?: return null
        // Only an explicit false rejects the response. A missing "ok" passes.
        if (bool(obj, "ok") == false) return null
        // "anzahl" takes precedence over "count". A negative count is clamped to 0.
        val gesamt = int(obj, "anzahl", "count")?.coerceAtLeast(0) ?: return null
        val liste = obj.get("kosmetik")
            ?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { element ->
                val eintrag = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                val id = str(eintrag, "id") ?: return@mapNotNull null
                val bekannt = BEKANNT[id]
                // Server values override the catalog. An unknown id without both platz and ab is
                // dropped.
                val platz = str(eintrag, "platz", "slot") ?: bekannt?.platz ?: return@mapNotNull null
                val ab = int(eintrag, "ab", "min") ?: bekannt?.ab ?: return@mapNotNull null
                // Was der Server zur Freischaltung schickt, gilt; erst wo er schweigt, zählt der Stand.
                val frei = bool(eintrag, "frei", "unlocked") ?: frei(gesamt, ab)
                KosmetikEintrag(id, platz, ab, frei)
            }
            ?: emptyList()
        // Kommt keine oder eine leere Liste, gilt der eingebaute Katalog.
        val katalog = liste.ifEmpty { KATALOG.map { it.copy(frei = frei(gesamt, it.ab)) } }
        // A missing or unreadable "aktiv" yields an empty Kosmetik, not null.
        return SeesterneStand(gesamt, katalog, kosmetik(obj["aktiv"]) ?: Kosmetik())
    }

    fun doppelstern(json: JsonElement?): Doppelstern? {
        val obj = obj(json) ?: return null
        if (bool(obj, "ok") == false) return null
        // Only stufe is mandatory. The other fields fall back to 0, false or null.
        val stufe = int(obj, "stufe", "level") ?: return null
        return Doppelstern(
            stufe = stufe.coerceIn(0, 4),
            enge = (float(obj, "enge", "naehe") ?: 0f).coerceIn(0f, 1f),
            gemeinsameTage30 = (int(obj, "gemeinsameTage30", "gemeinsame_tage_30") ?: 0).coerceAtLeast(0),
            gemeinsameTageGesamt = (int(obj, "gemeinsameTageGesamt", "gemeinsame_tage_gesamt") ?: 0).coerceAtLeast(0),
            golden = bool(obj, "golden") ?: false,
            letzterGemeinsamerTag = str(obj, "letzterGemeinsamerTag", "letzter_gemeinsamer_tag"),
        )
    }

    /** Liest `farben`; Schlüssel werden kleingeschrieben, ungueltige Hex-Werte fliegen still raus. */
    fun civFarben(json: JsonElement?): Map<String, Long> {
        val obj = obj(json) ?: return emptyMap()
        val farben = obj.get("farben")?.takeIf { it.isJsonObject }?.asJsonObject ?: return emptyMap()
        // Non-primitive or invalid values are dropped. When keys collide after lowercasing, the
        // later one wins.
        return farben.entrySet().mapNotNull { (civ, hex) ->
            farbe(runCatching { hex.asString }.getOrNull())?.let { civ.lowercase(Locale.ROOT) to it }
        }.toMap()
    }

    /**
     * Bahn erst ab Stufe 1 oder einem gemeinsamen Tag; je enger, desto kleiner
     * der Radius und kürzer die Periode.
     */
    fun bahn(doppelstern: Doppelstern?): DoppelsternBahn {
        if (doppelstern == null || (doppelstern.stufe <= 0 && doppelstern.gemeinsameTageGesamt <= 0)) {
            return DoppelsternBahn(false, 0f, 0, false)
        }
        // Clamped again because a Doppelstern may come from somewhere other than doppelstern().
        val enge = doppelstern.enge.coerceIn(0f, 1f)
        // With enge 0 the radius is 0.95 and the period 7000 ms. With 0.5 they are 0.685 and 5000
        // ms. With 1 they are 0.42 and 3000 ms.
        return DoppelsternBahn(
            sichtbar = true,
            radius = 0.95f - 0.53f * enge,
            umlaufMs = (7000 - 4000 * enge).toInt(),
            golden = doppelstern.golden ||
                doppelstern.stufe >= 4 ||
                doppelstern.gemeinsameTageGesamt >= GOLDEN_AB_TAGEN,
        )
    }

    /**
     * Nimmt ein Objekt `{ring, blase, name, profil}`, ein Array von ids oder
     * eines davon als JSON-String. Unbekannte ids werden übergangen.
     */
    fun kosmetik(json: JsonElement?): Kosmetik? {
        if (json == null || json.isJsonNull) return null
        if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
            // A string holding JSON is parsed and read again. Invalid JSON gives null.
            return runCatching { kosmetik(JsonParser.parseString(json.asString)) }.getOrNull()
        }
        if (json.isJsonArray) {
            var ergebnis = Kosmetik()
            for (e in json.asJsonArray) {
                // Non-string elements such as objects are skipped.
                val id = runCatching { e.asString }.getOrNull() ?: continue
                val eintrag = BEKANNT[id] ?: continue
                ergebnis = ergebnis.mit(eintrag.platz, id)
            }
            return ergebnis
        }
        // Numbers and booleans end here as null.
        val obj = obj(json) ?: return null
        return Kosmetik(
            ring = str(obj, "ring"),
            blase = str(obj, "blase"),
            name = str(obj, "name"),
            profil = str(obj, "profil"),
        )
    }

    /**
     * Zieht die Kosmetik aus einer Antwort, direkt oder unter einer der
     * [huellen]. `null` heisst nicht gefunden; ist `kosmetik` da, aber
     * unlesbar, gibt es eine leere Kosmetik.
     */
    fun kosmetikAus(json: JsonElement?, vararg huellen: String): Kosmetik? {
        val obj = obj(json) ?: return null
        // A present key wins even when its value is JSON null. It then yields an empty Kosmetik,
        // not "not found". Top-level beats the wrappers, and wrappers are tried in the order
        // given.
        obj.get("kosmetik")?.let { return kosmetik(it) ?: Kosmetik() }
        for (schluessel in huellen) {
            val unter = obj.get(schluessel)?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            unter.get("kosmetik")?.let { return kosmetik(it) ?: Kosmetik() }
        }
        return null
    }

    /** Wie [kosmetikAus] für eine Map; sucht auch unter `user`, `profile` und `profil`. */
    fun kosmetikAusMap(body: Map<String, Any?>): Kosmetik? {
        // serializeNulls keeps a null "kosmetik" entry, so it counts as present.
        val element = runCatching { GsonBuilder().serializeNulls().create().toJsonTree(body) }
            .getOrNull() ?: return null
        return kosmetikAus(element, "user", "profile", "profil")
    }

    /**
     * Liest `conversations` und `chats` zu (Partnername, Partner-ID, Kosmetik).
     * Bei `conversations` zählt `partner_id` vor `id`.
     */
    fun kosmetikListe(json: JsonElement?): List<Triple<String?, Int?, Kosmetik>> {
        val obj = obj(json) ?: return emptyList()
        val ergebnis = mutableListOf<Triple<String?, Int?, Kosmetik>>()
        for (key in listOf("conversations", "chats")) {
            val arr = obj.get(key)?.takeIf { it.isJsonArray } ?: continue
            for (el in arr.asJsonArray) {
                val o = el.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                // Entries without a kosmetik key are left out entirely. Conversations come before
                // chats in the result.
                if (!o.has("kosmetik")) continue
                val partnerId = if (key == "conversations") {
                    int(o, "partner_id", "partnerId") ?: int(o, "id")
                } else {
                    int(o, "id")
                }
                val partner = str(o, "partner_username", "partnerUsername", "other_username", "username")
                ergebnis += Triple(partner, partnerId, kosmetik(o["kosmetik"]) ?: Kosmetik())
            }
        }
        return ergebnis
    }

    private fun obj(json: JsonElement?): JsonObject? =
        json?.takeIf { it.isJsonObject }?.asJsonObject

    /** Erster lesbare Wahrheitswert; Zahlen ungleich 0 gelten als true. */
    private fun bool(obj: JsonObject, vararg keys: String): Boolean? {
        for (key in keys) {
            val el = obj[key]?.takeIf { !it.isJsonNull && it.isJsonPrimitive } ?: continue
            // Only a real boolean is read as such. A string like "true" fails asDouble, and the
            // failure moves on to the next key. A string like "2" counts as true.
            runCatching { return if (el.asJsonPrimitive.isBoolean) el.asBoolean else el.asDouble != 0.0 }
        }
        return null
    }

    private fun str(obj: JsonObject, vararg keys: String): String? {
        for (key in keys) {
            // Booleans are excluded so true never becomes the text "true". Numbers do come back as
            // text, and blank values fall through to the next key.
            val el = obj[key]?.takeIf { !it.isJsonNull && it.isJsonPrimitive && !it.asJsonPrimitive.isBoolean } ?: continue
            val s = el.asString.trim()
            if (s.isNotEmpty()) return s
        }
        return null
    }

    private fun int(obj: JsonObject, vararg keys: String): Int? {
        for (key in keys) {
            val el = obj[key]?.takeIf { !it.isJsonNull && it.isJsonPrimitive } ?: continue
            // This truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. Out-of-range
            // doubles clamp to Int bounds and NaN becomes 0. Non-numeric strings fall through to
            // the next key.
            runCatching { return el.asDouble.toInt() }
        }
        return null
    }

    private fun float(obj: JsonObject, vararg keys: String): Float? {
        for (key in keys) {
            val el = obj[key]?.takeIf { !it.isJsonNull && it.isJsonPrimitive } ?: continue
            // NaN is skipped so the next key can supply a value. Infinity passes through, and
            // callers clamp it.
            runCatching { el.asDouble.toFloat() }.getOrNull()?.let { if (!it.isNaN()) return it }
        }
        return null
    }
}
