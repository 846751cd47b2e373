/*
 * Turns raw server JSON about an orbit room's hole, comet, acknowledgements and moments into state
 * objects, and turns those into the button states and text lines the screen shows. Incoming JSON
 * goes through the tolerant `obj`/`feld`/`zahl`/`text`/`wahr`/`namen` helpers into `parseLoch`,
 * `parseKomet`, `parseAck` or `parseMoment`. `lochUebernehmen` and `kometUebernehmen` then decide
 * whether a newly parsed state replaces the previous one. Display functions such as
 * `aktiveSchilde`, `kometAnzeige` and `lochZeilen` compute remaining times from `serverJetzt`, and
 * text functions fetch localized strings through `AppTexte`. The object holds no mutable state, so
 * every function depends only on its arguments.
 */
package de.quaririx.app.ui.screens.watch.live

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import java.util.Base64

/**
 * Reine Logik für Orbit-Live: Zeiten, JSON-Parsen, Zielliste, Kauf-Regeln und
 * Anzeigetexte. Fehlerhafte Eingaben werden abgefangen und als `null` geliefert.
 */
object OrbitLiveLogik {

    /** So lange gilt ein geladener Katalog als frisch (5 Min). */
    const val KATALOG_FRISCH_MS = 5 * 60_000L

    /** mm:ss aus Millisekunden — auf Sekunde aufgerundet; negativ/0 → 0:00. */
    fun mmss(restMs: Long): String {
        // Rounds up to whole seconds, so 1 ms gives 1 s and 60_001 ms gives 61 s, shown as "1:01".
        // Minutes are not capped, so 3_600_000 ms shows as "60:00".
        val gesamt = if (restMs <= 0L) 0L else (restMs + 999L) / 1000L
        val min = gesamt / 60L
        val sek = (gesamt % 60L).toString().padStart(2, '0')
        return "$min:$sek"
    }

    /** Kleinschreibung ohne @. */
    fun norm(username: String?): String =
        (username ?: "").trim().removePrefix("@").lowercase()

    /** Passt der Raum? Ein leerer Wert auf einer Seite zählt als passend. */
    fun raumPasst(slug: String?, erwartet: String?): Boolean {
        // Both sides are normalized first, so "@Abc " matches "abc".
        val e = norm(erwartet)
        val s = norm(slug)
        return e.isEmpty() || s.isEmpty() || e == s
    }

    /** Schutz-Einträge mit Restzeit; abgelaufene fallen weg. */
    fun aktiveSchilde(stand: LochStand, jetzt: Long): List<Pair<String, Long>> {
        // A non-positive time from `serverJetzt` produces no shields at all. Example: with bis
        // 10_000 and t 7_500, the entry is kept with 2_500 ms left; bis equal to t counts as
        // expired.
        val t = stand.serverJetzt(jetzt)
        if (t <= 0L) return emptyList()
        return stand.geschuetzt
            .filter { (_, bis) -> bis > t }
            .map { (name, bis) -> name to (bis - t) }
    }

    /** Bin ich Teilnehmer des Lochs? */
    fun dabei(stand: LochStand?, ich: String?): Boolean {
        // A blank or "@"-only name never counts as a participant.
        val mich = norm(ich)
        return stand != null && mich.isNotEmpty() && mich in stand.teilnehmer
    }

    // ───────── Komet — reine Anzeige-Funktionen ─────────

    /** Ist der Katalog-Stempel höchstens 5 Min alt? */
    fun katalogFrisch(stempelMs: Long, jetzt: Long): Boolean =
        stempelMs > 0L && jetzt - stempelMs in 0..KATALOG_FRISCH_MS

    /** Neuen Komet-Stand übernehmen, außer er ist älter als der bisherige. */
    fun kometUebernehmen(alt: KometStand?, neu: KometStand): KometStand {
        // With no previous state, the new one is always taken.
        if (alt != null) {
            val a = alt.komet
            val n = neu.komet
            // Anderer Komet: der früher landende gilt als veraltet.
            // Gleicher oder kein Komet: ältere Serverzeit wird verworfen.
            val verworfen = when {
                // A state without a comet is rejected only when the old one had a comet and both
                // server times are positive with the new one older. An equal or unknown time
                // therefore clears the comet.
                n == null -> a != null && neu.serverZeit > 0L && alt.serverZeit > 0L &&
                    neu.serverZeit < alt.serverZeit
                // For different comet ids, server times are ignored. Example: old lands at 5000
                // and new at 4000, so the old state is kept.
                a != null && a.id != n.id -> n.landetAt < a.landetAt
                else -> a != null && a.id == n.id && neu.serverZeit > 0L &&
                    alt.serverZeit > 0L && neu.serverZeit < alt.serverZeit
            }
            // Keeps the whole old state, including its server and receive times.
            if (verworfen) return alt
        }
        return neu
    }

    /** Der Komet-Knopf — `null` = kein Knopf. */
    fun kometAnzeige(stand: KometStand?, jetzt: Long, verfallenSchonGesehen: Boolean, schonGeholt: Boolean): KometAnzeige? {
        // A missing state or missing comet means no button.
        val k = stand?.komet ?: return null
        if (k.phase == "weg") return null
        val t = stand.serverJetzt(jetzt)
        // At exactly offenBis the button is already gone.
        if (t <= 0L || t >= k.offenBis) return null
        // Example with landetAt 1000 and offenBis 4000: t 600 gives Flug(400), and t 2500 gives
        // Geholt or Offen(1500). The flight check comes first, so schonGeholt has no effect before
        // landing.
        return if (t < k.landetAt) KometAnzeige.Flug(k.landetAt - t)
        else if (schonGeholt) KometAnzeige.Geholt
        else KometAnzeige.Offen(k.offenBis - t, !verfallenSchonGesehen, k.funken)
    }

    /** Text des Komet-Knopfs mit Funken-Zahl. */
    fun knopfText(funken: Int): String = AppTexte.s(R.string.orbit_komet_oeffnen, funken)

    /** Text für den Komet-Knopf je nach Anzeige. */
    fun kometText(anzeige: KometAnzeige): String = when (anzeige) {
        is KometAnzeige.Flug -> AppTexte.s(R.string.orbit_komet_flug, mmss(anzeige.restMs))
        is KometAnzeige.Offen -> mmss(anzeige.restMs)
        KometAnzeige.Geholt -> AppTexte.s(R.string.orbit_komet_geoeffnet)
    }

    /** Satz zur Öffnen-Quittung. */
    fun oeffnenText(ack: OrbitAck?): String = when {
        // A missing acknowledgement maps through `fehlerRes(null)` to the generic error line.
        ack == null -> fehlerText(null)
        // Failure is checked before `schon`, so a failed ack never reports "already". A success
        // without `funken` shows 0.
        !ack.ok -> fehlerText(ack.fehler)
        ack.schon -> AppTexte.s(R.string.orbit_komet_schon)
        else -> AppTexte.s(R.string.orbit_komet_funken, ack.funken ?: 0)
    }

    /** Fehlerzeile zum Fehlercode. */
    fun fehlerText(grob: String?): String = AppTexte.s(fehlerRes(grob))

    /** Ressource der Fehlerzeile zum Fehlercode. */
    fun fehlerRes(grob: String?): Int = when (grob?.trim()?.lowercase()) {
        "gutschrift" -> R.string.orbit_fehler_gutschrift
        "nur_host" -> R.string.orbit_fehler_nur_host
        "kein_komet" -> R.string.orbit_fehler_weg
        "beschaeftigt" -> R.string.orbit_fehler_beschaeftigt
        "anmelden" -> R.string.orbit_fehler_anmelden
        "kein_teilnehmer" -> R.string.orbit_fehler_kein_teilnehmer
        "aus" -> R.string.orbit_fehler_aus
        "host" -> R.string.orbit_fehler_host
        "voll" -> R.string.orbit_fehler_voll
        "alter" -> R.string.orbit_fehler_alter
        "tagesdeckel" -> R.string.orbit_fehler_tagesdeckel
        "nicht_dabei" -> R.string.orbit_fehler_nicht_dabei
        "nicht_offen" -> R.string.orbit_fehler_weg
        "gesperrt" -> R.string.orbit_fehler_gesperrt
        else -> R.string.orbit_fehler_sonst
    }

    // ───── Kauf ─────

    /** Kaufbar nur bei aktivem Orbit und positivem Wert. */
    fun kaufbar(httpCode: Int?, orbitAktiv: Boolean?): Boolean =
        orbitAktiv == true && (httpCode ?: 0) > 0

    /** Ist unklar, ob der Kauf durchging? Erfolg und eindeutige Ablehnungen sind klar;
     * 402 ist nur bei „Nicht genug Guthaben" (ohne Datenbankfehler) klar. */
    fun kaufUnklar(httpCode: Int?, body: String? = null): Boolean = when {
        // No status code at all is treated as unclear.
        httpCode == null -> true
        httpCode in 200..299 -> false
        // For any code not listed here, the purchase is unclear. Example: 402 with "Nicht genug
        // Guthaben" and no "Datenbankfehler" in the body is clear. 402 with both texts, 401 and
        // 500 are all unclear. The text matching ignores case.
        httpCode == 400 || httpCode == 404 || httpCode == 409 ||
            httpCode == 410 || httpCode == 422 -> false
        else -> httpCode != 402 || body.isNullOrBlank() ||
            body.contains("Datenbankfehler", true) ||
            !body.contains("Nicht genug Guthaben", true)
    }

    /** Liefert den gegebenen Slug, wenn er zum Slug der Karte passt (oder diese leer ist),
     * sonst `null`. */
    fun kaufSlug(slugCard: String?, gegeben: String?): String? {
        // Returns the trimmed given slug. A blank card slug accepts any non-blank given slug,
        // otherwise the two must match ignoring case.
        val g = gegeben?.trim().orEmpty()
        if (g.isEmpty()) return null
        val c = slugCard?.trim().orEmpty()
        if (c.isEmpty()) return g
        return if (c.equals(g, ignoreCase = true)) g else null
    }

    /**
     * Counterpart of `kaufAusJson`; Gson writes the object's fields by reflection.
     */
    fun kaufAlsJson(k: OffenerKauf): String = com.google.gson.Gson().toJson(k)

    fun kaufAusJson(json: String?): OffenerKauf? {
        return try {
            val k: OffenerKauf? = com.google.gson.Gson().fromJson(json, OffenerKauf::class.java)
            // Gson returns null for null or empty input. Records with a blank `raum`, `slug` or
            // `key` are rejected, and any exception while parsing or checking also yields null.
            if (k == null || k.raum.isBlank() || k.slug.isBlank() || k.key.isBlank()) null else k
        } catch (_: Throwable) {
            null // ungültiges JSON → kein offener Kauf
        }
    }

    /** Username aus dem JWT-Payload (ohne Signaturprüfung); Fehler → `null`. */
    fun kontoAusJwt(token: String?): String? {
        return try {
            val teile = token.orEmpty().split('.')
            // A token must have exactly three dot-separated parts; the payload is the middle one.
            if (teile.size != 3) return null
            // Trailing '=' padding is removed before URL-safe Base64 decoding, so padded and
            // unpadded payloads give the same bytes.
            val roh = Base64.getUrlDecoder().decode(teile[1].trimEnd('='))
            // `username` must be a JSON primitive, so a number becomes its string form. The result
            // is normalized, and an empty result becomes null.
            com.google.gson.JsonParser.parseString(String(roh, Charsets.UTF_8))
                .asJsonObject.let { o -> o.get("username") }
                ?.takeIf { it.isJsonPrimitive }?.asString
                ?.let { norm(it) }
                ?.takeIf { it.isNotEmpty() }
        } catch (_: Throwable) {
            null
        }
    }

    // ───────── Tolerantes Parsen ─────────

    private fun obj(json: String?): JsonObject? =
        try {
            // Blank input, malformed JSON and any top level that is not an object all yield null.
            if (json.isNullOrBlank()) null
            else com.google.gson.JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
        } catch (_: Throwable) {
            null
        }

    /**
     * An explicit JSON null is treated like a missing field by every helper built on this.
     */
    private fun feld(o: JsonObject, name: String): JsonElement? =
        o.get(name)?.takeIf { !it.isJsonNull }

    private fun zahl(o: JsonObject, name: String): Long? =
        try {
            feld(o, name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
                // Numbers go through Double and are truncated toward zero, so 12.9 gives 12 and
                // the string " 42 " gives 42. Non-numeric strings give null.
                if (it.isNumber) it.asDouble.toLong() else it.asString.trim().toDoubleOrNull()?.toLong()
            }
        } catch (_: Throwable) {
            null
        }

    /**
     * Values are trimmed. Empty values and the literal string "null" become null.
     */
    private fun text(o: JsonObject, name: String): String? =
        feld(o, name)?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    private fun wahr(o: JsonObject, name: String): Boolean? =
        try {
            feld(o, name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
                when {
                    // Numbers count as true when their int value is nonzero. Strings count only if
                    // they equal "true" ignoring case, so the string "1" is false.
                    it.isBoolean -> it.asBoolean
                    it.isNumber -> it.asInt != 0
                    else -> it.asString.equals("true", ignoreCase = true)
                }
            }
        } catch (_: Throwable) {
            null
        }

    private fun namen(o: JsonObject, name: String): List<String> =
        try {
            // A non-array gives an empty list. Non-primitive and empty elements are dropped, names
            // are normalized, and duplicates are removed keeping first-seen order.
            val arr = feld(o, name)?.takeIf { it.isJsonArray }?.asJsonArray
            arr?.mapNotNull { el ->
                if (el.isJsonPrimitive) norm(el.asString).takeIf { it.isNotEmpty() } else null
            }?.distinct() ?: emptyList()
        } catch (_: Throwable) {
            emptyList()
        }

    /** Loch-Stand lesen; Fehlwerte → null. */
    fun parseLoch(json: String?, jetzt: Long): LochStand? {
        val o = obj(json) ?: return null
        val raum = text(o, "raum") ?: ""
        val serverZeit = zahl(o, "serverZeit") ?: 0L
        // Without a readable `an` flag the whole state is rejected. When it is off, only room,
        // flag and times are set.
        val an = wahr(o, "an") ?: return null
        if (!an) return LochStand(raum, false, serverZeit, jetzt)
        val geschuetzt = try {
            // Each shield entry needs a username and a `bis` value. Bad entries are dropped one by
            // one, while an exception on the array as a whole gives an empty list.
            feld(o, "geschuetzt")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { el ->
                if (!el.isJsonObject) null else {
                    val eo = el.asJsonObject
                    val name = norm(text(eo, "username"))
                    val bis = zahl(eo, "bis")
                    if (name.isEmpty() || bis == null) null else LochSchutz(name, bis)
                }
            } ?: emptyList()
        } catch (_: Throwable) {
            emptyList()
        }
        return LochStand(
            raum = raum,
            an = true,
            serverZeit = serverZeit,
            empfangen = jetzt,
            stufe = (zahl(o, "stufe") ?: 0L).toInt(),
            slugLoch = text(o, "slugLoch") ?: "",
            slugSchild = text(o, "slugSchild") ?: "",
            schildMs = zahl(o, "schildMs") ?: 0L,
            teilnehmer = namen(o, "teilnehmer"),
            imLoch = namen(o, "imLoch"),
            geschuetzt = geschuetzt,
        )
    }

    /** Neuen Loch-Stand übernehmen, außer er hat eine ältere Serverzeit. */
    fun lochUebernehmen(alt: LochStand?, neu: LochStand): LochStand =
        if (alt == null || neu.serverZeit <= 0L || alt.serverZeit <= 0L ||
            neu.serverZeit >= alt.serverZeit
        ) neu else alt

    /** Sende-Quittung lesen. */
    fun parseAck(json: String?): OrbitAck? {
        // `ok` is required and a missing `ok` rejects the ack. `zustand` is kept as the raw JSON
        // text of the object, and `schon` defaults to false.
        val o = obj(json) ?: return null
        return OrbitAck(
            ok = wahr(o, "ok") ?: return null,
            fehler = text(o, "fehler"),
            zustand = feld(o, "zustand")?.takeIf { it.isJsonObject }?.toString(),
            slug = text(o, "slug"),
            funken = zahl(o, "funken")?.toInt(),
            schon = wahr(o, "schon") ?: false,
        )
    }

    // ───────── Komet lesen ─────────

    /** Komet-Antwort lesen; ohne Feld „komet" → null. */
    fun parseKomet(json: String?, jetzt: Long): KometStand? {
        val o = obj(json) ?: return null
        // A missing "komet" key rejects the response. A null or malformed comet, or one without
        // id, landetAt or offenBis, still yields a state with komet null, which `kometUebernehmen`
        // treats as no comet.
        if (!o.has("komet")) return null
        val k = feld(o, "komet")?.takeIf { it.isJsonObject }?.asJsonObject?.let { to ->
            val id = text(to, "id") ?: return@let null
            val landetAt = zahl(to, "landetAt") ?: return@let null
            val offenBis = zahl(to, "offenBis") ?: return@let null
            Komet(
                id = id,
                phase = text(to, "phase")?.lowercase() ?: "fliegt",
                landetAt = landetAt,
                offenBis = offenBis,
                funken = (zahl(to, "funken") ?: 0L).toInt().coerceAtLeast(0),
            )
        }
        return KometStand(
            raum = text(o, "raum") ?: "",
            serverZeit = zahl(o, "serverZeit") ?: 0L,
            empfangen = jetzt,
            komet = k,
        )
    }

    /** Loch-Moment lesen; ohne Ziel oder Wirkung → null. */
    fun parseMoment(json: String?): LochMoment? {
        // `ziel` and `wirkung` are required, while `art` and `von` default to "".
        val o = obj(json) ?: return null
        return LochMoment(
            art = text(o, "art") ?: "",
            ziel = text(o, "ziel") ?: return null,
            von = text(o, "von") ?: "",
            wirkung = text(o, "wirkung") ?: return null,
        )
    }

    /** Wen ich ansteuern darf: Teilnehmer des Lochs außer mir. */
    fun zielListe(stand: LochStand?, ich: String?): List<String> {
        // A blank `ich` normalizes to "", which the empty filter drops anyway, so all participants
        // are returned.
        if (stand == null || !stand.an) return emptyList()
        val mich = norm(ich)
        return stand.teilnehmer.filter { it.isNotEmpty() && it != mich }.distinct()
    }

    /** Zeilen zum Loch: wer drin ist, und optional die aktiven Schilde mit Restzeit. */
    fun lochZeilen(stand: LochStand?, jetzt: Long): Pair<String, String?>? {
        if (stand == null || !stand.an) return null
        // A dash stands in when the list is empty.
        val im = stand.imLoch.joinToString(", ").ifEmpty { "—" }
        val schilde = aktiveSchilde(stand, jetzt)
        // The second line is null without active shields. Otherwise each shield reads like "x
        // 1:05" for 65_000 ms left.
        val zeile2 = if (schilde.isEmpty()) null
        else AppTexte.s(R.string.orbit_loch_geschuetzt, schilde.joinToString(", ") { (n, rest) -> "$n ${mmss(rest)}" })
        return AppTexte.s(R.string.orbit_loch_drin, im) to zeile2
    }

    /** Ein Satz zum Loch-Moment je nach Wirkung; unbekannt → null. */
    fun momentText(m: LochMoment?): String? = when (m?.wirkung) {
        "eingesaugt" -> AppTexte.s(R.string.orbit_loch_moment_eingesaugt, m.ziel, m.von)
        "abgewehrt" -> AppTexte.s(R.string.orbit_loch_moment_abgewehrt, m.ziel)
        "geschuetzt" -> AppTexte.s(R.string.orbit_loch_moment_geschuetzt, m.von, m.ziel)
        else -> null
    }

}
