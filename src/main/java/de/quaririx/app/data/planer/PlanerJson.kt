/*
 * Turns loosely typed Gson trees from the backend into the planner's model objects: Beitrag,
 * Kampagne, Kalender, archive entries and the apply preview. The small readers s, l, i, b, o, a
 * and t return null for a missing key, a JSON null or a value of the wrong shape. The builder
 * functions then fill in defaults. Builders nest: kalender calls beitrag and veroeffentlicht,
 * beitrag calls lebensdauer, payload and medienInfo, and payload calls payloadMedium and then
 * untertitel. All timestamps pass through zeit and all media paths through absolut; the object
 * holds no state.
 */
package de.quaririx.app.data.planer

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.data.remote.server
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Lenient JSON-Wrapper: toleriert fehlende/null Felder und verschiedene Zahlentypen.
 */
internal object PlanerJson {

    /**
     * Returning null for non-objects lets the list builders drop stray array items with mapNotNull
     * instead of failing.
     */
    fun obj(e: JsonElement?): JsonObject? =
        if (e != null && e.isJsonObject) e.asJsonObject else null

    /**
     * Objects and arrays yield null rather than throwing; numbers and booleans come back in their
     * text form, so true gives "true".
     */
    fun JsonObject.s(k: String): String? {
        val v = get(k) ?: return null
        if (v.isJsonNull) return null
        if (!v.isJsonPrimitive) return null
        return v.asString
    }

    /**
     * Reading through asDouble and truncating accepts fractions and numeric strings: 3.9 gives 3
     * and "42" gives 42. A non-numeric string such as "abc" throws, is caught, and then also fails
     * toLongOrNull, giving null; a boolean value gives null the same way.
     */
    fun JsonObject.l(k: String): Long? {
        val v = get(k) ?: return null
        if (v.isJsonNull) return null
        if (!v.isJsonPrimitive) return null
        return try { v.asDouble.toLong() } catch (_: Throwable) { null }
            ?: v.asString.toLongOrNull()
    }

    /**
     * Built on l, so it accepts the same strings and fractions.
     */
    fun JsonObject.i(k: String): Int? = l(k)?.toInt()

    /**
     * A real boolean is used as is; any other primitive counts as true when its numeric value is
     * nonzero, so 0 gives false and "1" gives true. The string "true" is not a JSON boolean and
     * fails asDouble, so it gives null.
     */
    fun JsonObject.b(k: String): Boolean? {
        val v = get(k) ?: return null
        if (v.isJsonNull) return null
        if (!v.isJsonPrimitive) return null
        return try { if (v.asJsonPrimitive.isBoolean) v.asBoolean else v.asDouble != 0.0 }
            catch (_: Throwable) { null }
    }

    /**
     * Only a real object is returned; a JSON null or a primitive gives null.
     */
    fun JsonObject.o(k: String): JsonObject? {
        val v = get(k) ?: return null
        return if (v.isJsonObject) v.asJsonObject else null
    }

    /**
     * Only a real array is returned; a single object under this key gives null, not a one-element
     * list.
     */
    fun JsonObject.a(k: String): JsonArray? {
        val v = get(k) ?: return null
        return if (v.isJsonArray) v.asJsonArray else null
    }

    // The repository calls these readers with the object as first argument.
    @JvmName("sFeld") fun s(o: JsonObject, k: String): String? = o.s(k)
    /**
     * Each member gets its own JvmName because the extension JsonObject.l(k) compiles to the same
     * JVM signature l(JsonObject, String) and would otherwise clash.
     */
    @JvmName("lFeld") fun l(o: JsonObject, k: String): Long? = o.l(k)
    @JvmName("iFeld") fun i(o: JsonObject, k: String): Int? = o.i(k)
    @JvmName("bFeld") fun b(o: JsonObject, k: String): Boolean? = o.b(k)
    @JvmName("oFeld") fun o(o: JsonObject, k: String): JsonObject? = o.o(k)
    @JvmName("aFeld") fun a(o: JsonObject, k: String): JsonArray? = o.a(k)

    /** Zeitstempel-Feld als Instant lesen. */
    fun JsonObject.t(k: String): Instant? = s(k)?.let { zeit(it) }
    /**
     * Reads the field as text only, so a numeric value gives null once zeit fails to parse it.
     */
    @JvmName("tFeld") fun t(o: JsonObject, k: String): Instant? = o.t(k)

    /** Backend-Zeitstempel ("…Z" oder "…:…:…+02:00") → Instant, tolerant. */
    fun zeit(s: String?): Instant? {
        // Instant.parse handles the UTC form ending in Z; OffsetDateTime then covers explicit
        // offsets. Any parse failure gives null instead of throwing.
        if (s.isNullOrBlank()) return null
        return runCatching { Instant.parse(s) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull()
    }

    /** Relative Media-Pfade ("/media/...") zu absoluten URLs machen. */
    fun absolut(url: String?): String? {
        // The "http" prefix also matches "https". A path starting with "/" is appended to the host
        // directly, and a bare path like "media/x.jpg" gets a slash inserted first.
        if (url.isNullOrBlank()) return null
        return when {
            url.startsWith("http") -> url
            // The fixed host goes through server(), as the app's other fixed hosts do.
            url.startsWith("/") -> server("https://app.example$url")
            else -> server("https://app.example/$url")
        }
    }

    /**
     * Needs a numeric id; without one the entry is null, and kalender drops it. Missing fields
     * fall back to ziel "profil", art "notiz", status "entwurf" and version 1. The time zone is
     * kept only if LebensdauerRechner.zoneGueltig accepts it, otherwise "Europe/Berlin" is used.
     */
    fun beitrag(o: JsonObject?): Beitrag? {
        if (o == null) return null
        val id = o.l("id") ?: return null
        // When quelle is absent, both quelleTyp and quelleId stay null.
        val q = o.o("quelle")
        return Beitrag(
            id = id,
            ziel = o.s("ziel") ?: "profil",
            communityId = o.i("community_id"),
            art = o.s("art") ?: "notiz",
            status = o.s("status") ?: "entwurf",
            version = o.i("version") ?: 1,
            fsk = o.s("fsk"),
            sichtbarkeit = o.s("sichtbarkeit"),
            publishAt = zeit(o.s("publish_at")),
            vorgemerktAt = zeit(o.s("vorgemerkt_at")),
            zeitzone = o.s("zeitzone")?.takeIf { LebensdauerRechner.zoneGueltig(it) }
                ?: "Europe/Berlin",
            lebensdauer = lebensdauer(o.o("lebensdauer")),
            kampagneId = o.l("kampagne_id"),
            kampagneEnde = zeit(o.s("kampagne_ende")),
            ende = zeit(o.s("ende")),
            endeGrund = o.s("ende_grund"),
            endeVerbindlich = o.b("ende_verbindlich") ?: false,
            archivedAt = zeit(o.s("archived_at")),
            publishedAt = zeit(o.s("published_at")),
            zielTyp = o.s("ziel_typ"),
            zielId = o.s("ziel_id"),
            fehlerCode = o.s("fehler_code"),
            fehlerText = o.s("fehler_text"),
            text = o.s("text") ?: "",
            payload = payload(o.o("payload")),
            aenderungenOffen = o.b("aenderungen_offen") ?: false,
            medien = o.a("medien")?.mapNotNull { obj(it)?.let { m -> medienInfo(m) } } ?: emptyList(),
            medienBereit = o.b("medien_bereit"),
            vorschaubild = absolut(o.s("vorschaubild")),
            quelleTyp = q?.s("typ"),
            quelleId = q?.s("id"),
        )
    }

    fun lebensdauer(o: JsonObject?): LebensdauerInfo {
        // A missing object gives the default LebensdauerInfo; a present object without modus gives
        // "dauerhaft".
        if (o == null) return LebensdauerInfo()
        return LebensdauerInfo(
            modus = o.s("modus") ?: "dauerhaft",
            sek = o.l("sek"),
            endeFest = zeit(o.s("ende_fest")),
            quelle = o.s("quelle"),
        )
    }

    fun medienInfo(o: JsonObject): MedienInfo? {
        // Media without asset_id are dropped from the list.
        val id = o.s("asset_id") ?: return null
        return MedienInfo(id, o.s("typ"), o.s("status"),
            absolut(o.s("url")), absolut(o.s("vorschau")))
    }

    fun kampagne(o: JsonObject?): Kampagne? {
        if (o == null) return null
        // The name defaults to an empty string; start and ende stay null when they are missing or
        // cannot be parsed.
        val id = o.l("id") ?: return null
        return Kampagne(id, o.s("name") ?: "", zeit(o.s("start")),
            zeit(o.s("ende")))
    }

    /**
     * Beitrags-Payload: `text`, `titel` und `medien` separat lesen; alle übrigen
     * Felder landen unverändert in [BeitragPayload.zusatz].
     */
    fun payload(o: JsonObject?): BeitragPayload {
        if (o == null) return BeitragPayload()
        // Übrige Felder ohne text/titel/medien.
        val rest = com.google.gson.JsonObject()
        // Every key except text, titel and medien is carried over. For example
        // {"text":"a","farbe":"rot"} yields text "a" and zusatz {"farbe":"rot"}, while an object
        // with no extra keys gives a zusatz of null.
        for ((k, v) in o.entrySet()) {
            if (k !in setOf("text", "titel", "medien")) rest.add(k, v)
        }
        return BeitragPayload(
            text = o.s("text") ?: "",
            titel = o.s("titel"),
            medien = o.a("medien")?.mapNotNull { obj(it)?.let { m -> payloadMedium(m) } }
                ?: emptyList(),
            zusatz = rest.takeIf { it.size() > 0 },
        )
    }

    fun payloadMedium(o: JsonObject): PayloadMedium? {
        // A blank asset_id drops the medium just like a missing one.
        val id = o.s("asset_id")?.takeIf { it.isNotBlank() } ?: return null
        // kiArt is set only when ai_generated is true. It then takes ai_art if that is non-blank,
        // else "ki"; otherwise it stays null.
        return PayloadMedium(
            assetId = id,
            originalAssetId = o.s("original_asset_id"),
            bearbeitung = o.o("bearbeitung"),
            editorProjekt = o.o("editor_projekt"),
            altText = o.s("alt_text"),
            titelbildAssetId = o.s("titelbild_asset_id"),
            untertitel = untertitel(o.a("untertitel")),
            kiArt = if (o.b("ai_generated") == true)
                o.s("ai_art")?.takeIf { it.isNotBlank() } ?: "ki" else null,
        )
    }

    fun untertitel(a: JsonArray?): List<Untertitel> = a?.mapNotNull { e ->
        val o = obj(e) ?: return@mapNotNull null
        // Missing start or end times become 0 ms, and missing text becomes an empty string.
        Untertitel(o.l("start_ms") ?: 0L, o.l("ende_ms") ?: 0L, o.s("text") ?: "")
    } ?: emptyList()

    fun kalender(o: JsonObject?): Kalender {
        // Both planungen and ablage are parsed as full Beitrag entries; veroeffentlicht uses its
        // own lighter shape.
        if (o == null) return Kalender()
        return Kalender(
            planungen = o.a("planungen")?.mapNotNull { beitrag(obj(it)) } ?: emptyList(),
            ablage = o.a("ablage")?.mapNotNull { beitrag(obj(it)) } ?: emptyList(),
            veroeffentlicht = o.a("veroeffentlicht")?.mapNotNull { obj(it)?.let { v -> veroeffentlicht(v) } } ?: emptyList(),
        )
    }

    fun veroeffentlicht(o: JsonObject): VeroeffentlichtEintrag? {
        // The id is read as text, so a numeric id 7 becomes "7".
        val id = o.s("id") ?: return null
        return VeroeffentlichtEintrag(
            typ = o.s("typ") ?: "post",
            id = id,
            text = o.s("text") ?: "",
            vorschaubild = absolut(o.s("vorschaubild")),
            status = o.s("status") ?: "veroeffentlicht",
            publishedAt = zeit(o.s("published_at")),
            ende = zeit(o.s("ende")),
            archivedAt = zeit(o.s("archived_at")),
            archivGrund = o.s("archiv_grund"),
            planungId = o.l("planung_id"),
        )
    }

    fun archivEintrag(o: JsonObject): ArchivEintrag? {
        val id = o.s("id") ?: return null
        val stats = o.o("statistik")
        // A missing statistik object gives 0 for likes, views and comments.
        return ArchivEintrag(
            typ = o.s("typ") ?: "post",
            id = id,
            text = o.s("text") ?: "",
            medienUrls = o.a("medien")?.mapNotNull { e ->
                when {
                    // Media may be given as plain URL strings or as objects with a url field; null
                    // entries and nested arrays are dropped.
                    e.isJsonPrimitive -> absolut(e.asString)
                    e.isJsonObject -> absolut(e.asJsonObject.s("url"))
                    else -> null
                }
            } ?: emptyList(),
            vorschaubild = absolut(o.s("vorschaubild")),
            publishedAt = zeit(o.s("published_at")),
            ende = zeit(o.s("ende")),
            archivedAt = zeit(o.s("archived_at")),
            grund = o.s("grund") ?: "lebensdauer",
            likes = stats?.l("likes") ?: 0,
            aufrufe = stats?.l("aufrufe") ?: 0,
            kommentare = stats?.l("kommentare") ?: 0,
        )
    }

    fun anwendenVorschau(o: JsonObject?): AnwendenVorschau {
        if (o == null) return AnwendenVorschau(emptyList(), 0, 0)
        val betroffen = o.a("betroffen")?.mapNotNull { e ->
            val v = obj(e) ?: return@mapNotNull null
            // art falls back to typ and then to "planung"; a missing id becomes an empty string.
            AnwendenEintrag(
                art = v.s("art") ?: v.s("typ") ?: "planung",
                id = v.s("id") ?: "",
                status = v.s("status"),
                endeAlt = zeit(v.s("ende_alt")),
                endeNeu = zeit(v.s("ende_neu")),
                sofortAblauf = v.b("sofort_ablauf") ?: false,
            )
        } ?: emptyList()
        // uebersprungen may be an array, whose length is used (["a","b"] gives 2), or a plain
        // number.
        val uebersprungen = o.a("uebersprungen")?.size()
            ?: o.i("uebersprungen") ?: 0
        // The server's count wins. Otherwise the flagged entries are counted, so three entries
        // with two flagged give 2.
        val sofort = o.i("sofort_ablauf")
            ?: betroffen.count { it.sofortAblauf }
        return AnwendenVorschau(betroffen, uebersprungen, sofort)
    }
}
