/*
 * Converts editor projects between Gson JSON trees and EditorProjekt objects in both directions.
 * lesen checks the format tag, then rebuilds the medium, look, glow, adjustments, effect, layers,
 * baked flags, grund and ton, filling absent fields with fixed defaults. schreiben does the
 * reverse: floats are rounded to four decimals by runde, glow keys are sorted, and an absent look,
 * effect, asset id or layer duration is written as explicit JSON null. ebeneAlsJson emits each
 * layer with a typ discriminator that matches the cases lesen dispatches on, followed by the
 * shared position fields.
 */
package de.quaririx.app.editor

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.TreeMap

/**
 * Liest und schreibt Editor-Projekte im Format `quaririx.editor.v3`.
 *
 * Kaputte Teil-Eintraege werden beim Lesen uebersprungen (mapNotNull), statt
 * das ganze Projekt zu verwerfen.
 */
object EditorProjektJson {
    /**
     * Parses the raw text first, so malformed JSON fails with Gson's parse exception before any
     * format check runs.
     */
    fun lesen(text: String): EditorProjekt = lesen(JsonParser.parseString(text))

    /**
     * The root must be a JSON object; Gson's asJsonObject throws IllegalStateException for arrays,
     * primitives or null.
     */
    fun lesen(el: JsonElement): EditorProjekt {
        val o = el.asJsonObject
        // A missing format field also fails this test and ends up in the message as null; only the
        // exact v3 tag is accepted.
        if (str(o, "format") != "quaririx.editor.v3") {
            throw IllegalArgumentException("Unbekanntes Format: ${str(o, "format")}")
        }
        // Unlike look, effekt and the other optional sections, medium is read without a null check
        // on the section itself.
        val m = o.getAsJsonObject("medium")
        // Missing sizes and duration fall back to zero rather than failing.
        val medium = EditorMedium(
            typ = MediumTyp.von(str(m, "typ")),
            assetId = str(m, "assetId"),
            breite = int_(m, "breite") ?: 0,
            hoehe = int_(m, "hoehe") ?: 0,
            dauerMs = long_(m, "dauerMs") ?: 0L,
        )
        // glow values go through asInt, which truncates, so 1.7 becomes 1. Adjustment values go
        // through Math.round, so 2.6 becomes 3 and -2.5 becomes -2. An entry whose value can't be
        // read as a number is dropped.
        val p = EditorProjekt(
            medium = medium,
            look = obj(o, "look")?.let {
                // Inside an existing look section, a missing id becomes "none" and a missing
                // strength becomes 1.
                LookWahl(id = str(it, "id") ?: "none", staerke = float_(it, "staerke") ?: 1f)
            },
            glow = obj(o, "glow")?.entrySet()?.mapNotNull { (k, v) ->
                runCatching { k to v.asInt }.getOrNull()
            }?.toMap() ?: emptyMap(),
            // Werte auf ganze Zahlen gerundet, danach normalisiert.
            anpassung = Anpassung.normalisiere(obj(o, "anpassung")?.entrySet()?.mapNotNull { (k, v) ->
                runCatching { k to Math.round(v.asDouble).toInt() }.getOrNull()
            }?.toMap()),
            effekt = obj(o, "effekt")?.let { e ->
                EffektWahl(
                    id = str(e, "id") ?: "",
                    spur = e.get("spur")?.takeIf { it.isJsonArray }?.asJsonArray
                        ?.mapNotNull { el2 ->
                            if (!el2.isJsonObject) return@mapNotNull null
                            // Non-object track entries are skipped, and missing fields of a point
                            // default to zero. A spur that is not an array yields an empty list,
                            // which matches schreiben omitting an empty track.
                            val s = el2.asJsonObject
                            SpurPunkt(
                                t = long_(s, "t") ?: 0L,
                                x = float_(s, "x") ?: 0f,
                                y = float_(s, "y") ?: 0f,
                                b = float_(s, "b") ?: 0f,
                                w = float_(s, "w") ?: 0f,
                            )
                        } ?: emptyList(),
                )
            },
            ebenen = o.get("ebenen")?.takeIf { it.isJsonArray }?.asJsonArray
                ?.mapNotNull { el2 ->
                    if (!el2.isJsonObject) return@mapNotNull null
                    // Each layer shares one Lage. Missing position defaults to the centre (0.5,
                    // 0.5), with scale 1 and rotation 0.
                    val e = el2.asJsonObject
                    val lage = Lage(
                        x = float_(e, "x") ?: .5f,
                        y = float_(e, "y") ?: .5f,
                        skala = float_(e, "skala") ?: 1f,
                        drehung = float_(e, "drehung") ?: 0f,
                    )
                    // A missing start defaults to 0. The duration has no default and stays null,
                    // which schreiben writes back as JSON null.
                    val start = long_(e, "startMs") ?: 0L
                    val dauer = long_(e, "dauerMs")
                    // An unknown or missing typ maps to null, so mapNotNull silently drops that
                    // layer.
                    when (str(e, "typ")) {
                        "text" -> Ebene.Text(
                            text = str(e, "text") ?: "",
                            schrift = str(e, "schrift") ?: "classic",
                            farbe = str(e, "farbe") ?: "#FFFFFF",
                            feld = TextFeld.von(str(e, "feld")),
                            ausrichtung = TextAusrichtung.von(str(e, "ausrichtung")),
                            groesse = float_(e, "groesse") ?: 0.08f,
                            lage = lage, startMs = start, dauerMs = dauer,
                        )
                        "sticker" -> Ebene.Sticker(
                            stickerId = str(e, "stickerId") ?: "",
                            // null, wenn nicht gesetzt.
                            url = str(e, "url"),
                            emoji = str(e, "emoji"),
                            breite = float_(e, "breite") ?: 0.3f,
                            lage = lage, startMs = start, dauerMs = dauer,
                        )
                        "datum" -> Ebene.Datum(
                            stil = DatumStil.von(str(e, "stil")),
                            // Fehlt der Zeitpunkt oder ist er unlesbar, gilt die aktuelle Zeit.
                            zeitpunktMs = str(e, "zeitpunkt")
                                ?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }
                                ?: System.currentTimeMillis(),
                            groesse = float_(e, "groesse") ?: Ebene.datumGroesse(DatumStil.von(str(e, "stil"))),
                            breite = float_(e, "breite"),
                            lage = lage, startMs = start, dauerMs = dauer,
                        )
                        "ausschnitt" -> Ebene.Ausschnitt(
                            assetId = str(e, "assetId"),
                            breite = float_(e, "breite") ?: 0.45f,
                            lage = lage, startMs = start, dauerMs = dauer,
                        )
                        else -> null
                    }
                } ?: emptyList(),
            // Ein gebacken-Objekt zaehlt nur, wenn look, glow und effekt (und
            // anpassung, falls vorhanden) gebacken sind; sonst gilt der einfache Boolean.
            gebacken = obj(o, "gebacken")?.let { g ->
                listOf("look", "glow", "effekt").all { bool(g, it) == true } &&
                    (g.get("anpassung") == null || bool(g, "anpassung") == true)
            } ?: (bool(o, "gebacken") ?: false),
            ebenenGebacken = bool(o, "ebenenGebacken") ?: false,
            grund = GrundBearbeitung.lesen(obj(o, "grund")),
            ton = TonEinstellung.lesen(obj(o, "ton")),
        )
        return p
    }

    /**
     * Builds one JSON object with the same keys lesen reads. medium, glow and ebenen are always
     * present, while anpassung, grund and ton appear only under the conditions below.
     */
    fun schreiben(p: EditorProjekt): JsonObject {
        val o = JsonObject()
        o.addProperty("format", "quaririx.editor.v3")
        // Always written as a plain boolean, so lesen takes its boolean fallback for files
        // produced here. The object form of gebacken is only understood when reading.
        o.addProperty("gebacken", p.gebacken)
        o.addProperty("ebenenGebacken", p.ebenenGebacken)

        val m = JsonObject().apply {
            addProperty("typ", p.medium.typ.json)
            // A null asset id is written as explicit JSON null instead of leaving the key out.
            if (p.medium.assetId != null) addProperty("assetId", p.medium.assetId)
            else add("assetId", com.google.gson.JsonNull.INSTANCE)
            addProperty("breite", p.medium.breite)
            addProperty("hoehe", p.medium.hoehe)
            addProperty("dauerMs", p.medium.dauerMs)
        }
        o.add("medium", m)

        if (p.look != null) {
            o.add(
                "look",
                JsonObject().apply {
                    addProperty("id", p.look.id)
                    // runde keeps four decimals, e.g. 0.123456f gives 0.1235.
                    addProperty("staerke", runde(p.look.staerke))
                },
            )
        } else {
            o.add("look", com.google.gson.JsonNull.INSTANCE)
        }

        val glow = JsonObject()
        // Sortiert, damit die Reihenfolge deterministisch ist.
        for ((k, v) in TreeMap(p.glow)) glow.addProperty(k, v)
        o.add("glow", glow)

        // Nur schreiben, wenn nach dem Normalisieren etwas uebrig bleibt.
        val anpassung = Anpassung.normalisiere(p.anpassung)
        // normalisiere runs on both read and write, so a map that normalises to empty leaves no
        // anpassung key at all.
        if (anpassung.isNotEmpty()) {
            val am = JsonObject()
            for ((k, v) in anpassung) am.addProperty(k, v)
            o.add("anpassung", am)
        }

        if (p.effekt != null) {
            val em = JsonObject().apply {
                addProperty("id", p.effekt.id)
                // An empty track is omitted. lesen then yields an empty list again, so the round
                // trip is stable.
                if (p.effekt.spur.isNotEmpty()) {
                    val spur = com.google.gson.JsonArray()
                    for (pt in p.effekt.spur) {
                        spur.add(
                            JsonObject().apply {
                                // The timestamp t is a Long and is written unrounded; only the
                                // float coordinates pass through runde.
                                addProperty("t", pt.t)
                                addProperty("x", runde(pt.x))
                                addProperty("y", runde(pt.y))
                                addProperty("b", runde(pt.b))
                                addProperty("w", runde(pt.w))
                            },
                        )
                    }
                    add("spur", spur)
                }
            }
            o.add("effekt", em)
        } else {
            o.add("effekt", com.google.gson.JsonNull.INSTANCE)
        }

        // The layer array is written even when empty, and layers keep their list order.
        val ebenen = com.google.gson.JsonArray()
        for (e in p.ebenen) ebenen.add(ebeneAlsJson(e))
        o.add("ebenen", ebenen)

        if (p.grund != null) {
            val gm = p.grund.alsProjektJson()
            // grund is written only when it is set and its own serialisation returns a non-null
            // object.
            if (gm != null) o.add("grund", gm)
        }

        // Nur bei aktivem Tonschnitt; alsJson erfaehrt, ob das Medium ein Video ist.
        if (p.tonAktiv) {
            // The !! requires ton to be non-null whenever tonAktiv is true. The boolean tells
            // alsJson whether the medium is a video.
            o.add("ton", p.ton!!.alsJson(p.medium.typ == MediumTyp.VIDEO))
        }
        return o
    }

    /** Rundet auf vier Nachkommastellen. */
    internal fun runde(f: Float): Double = Math.round(f * 10000.0) / 10000.0

    /**
     * Writes the subtype-specific fields first, then the position and timing fields shared by
     * every layer.
     */
    private fun ebeneAlsJson(e: Ebene): JsonObject {
        val o = JsonObject()
        when (e) {
            is Ebene.Text -> {
                o.addProperty("typ", "text")
                o.addProperty("text", e.text)
                o.addProperty("schrift", e.schrift)
                o.addProperty("farbe", e.farbe)
                o.addProperty("feld", e.feld.json)
                o.addProperty("ausrichtung", e.ausrichtung.json)
                o.addProperty("groesse", runde(e.groesse))
            }
            is Ebene.Sticker -> {
                o.addProperty("typ", "sticker")
                o.addProperty("stickerId", e.stickerId)
                // url and emoji are left out when null, and lesen reads the missing keys back as
                // null.
                if (e.url != null) o.addProperty("url", e.url)
                if (e.emoji != null) o.addProperty("emoji", e.emoji)
                o.addProperty("breite", runde(e.breite))
            }
            is Ebene.Datum -> {
                o.addProperty("typ", "datum")
                o.addProperty("stil", e.stil.json)
                // Instant.toString gives an ISO-8601 UTC string that Instant.parse in lesen
                // accepts, so the millisecond value survives the round trip.
                o.addProperty("zeitpunkt", java.time.Instant.ofEpochMilli(e.zeitpunktMs).toString())
                // Formatierter Text zusaetzlich zum Zeitpunkt.
                o.addProperty("text", DatumText.formatiere(e.stil, e.zeitpunktMs))
                o.addProperty("groesse", runde(e.groesse))
                // A null width is replaced by an estimate. After one round trip, breite is
                // therefore no longer null but holds that estimated number.
                o.addProperty("breite", runde(e.breite ?: Ebene.datumBreiteSchaetzung(e)))
            }
            is Ebene.Ausschnitt -> {
                o.addProperty("typ", "ausschnitt")
                if (e.assetId != null) o.addProperty("assetId", e.assetId)
                else o.add("assetId", com.google.gson.JsonNull.INSTANCE)
                o.addProperty("breite", runde(e.breite))
            }
        }
        // Position values go through runde like all other floats, so very small differences below
        // four decimals are lost on save.
        o.addProperty("x", runde(e.lage.x))
        o.addProperty("y", runde(e.lage.y))
        o.addProperty("skala", runde(e.lage.skala))
        o.addProperty("drehung", runde(e.lage.drehung))
        o.addProperty("startMs", e.startMs)
        // A null duration is written as explicit JSON null, which lesen reads back as null.
        if (e.dauerMs != null) o.addProperty("dauerMs", e.dauerMs)
        else o.add("dauerMs", com.google.gson.JsonNull.INSTANCE)
        return o
    }
}
