/*
 * Builds Gson JSON trees for planner data by hand, field by field. payload calls medium for each
 * medium, and medium uses untertitel only when subtitles exist and lets KiHerkunft.inJson add to
 * the object last. Optional values are left out instead of being written as null, except ende_fest
 * in mode "fest".
 */
package de.quaririx.app.data.planer

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import de.quaririx.app.editor.entfernen.KiHerkunft

import java.time.Instant

/**
 * Schreibt Planer-Daten (Lebensdauer, Medien, Beitrag, Untertitel) von Hand als JSON.
 */
internal object PlanerJsonSchreiben {
    /**
     * sek is written only in mode "relativ". In mode "fest", ende_fest is always present, either
     * as the Instant's ISO-8601 string or as JSON null. Any other mode yields only modus; for
     * example ("relativ", 3600) gives {"modus":"relativ","sek":3600}.
     */
    fun lebensdauer(modus: String, sek: Long? = null, instant: Instant? = null): JsonObject {
        val obj = JsonObject()
        obj.addProperty("modus", modus)
        if (modus == "relativ" && sek != null) obj.addProperty("sek", sek)
        when (modus) {
            "fest" -> if (instant != null) obj.addProperty("ende_fest", instant.toString()) else obj.add("ende_fest", JsonNull.INSTANCE)
        }
        return obj
    }

    /** Untertitel als JSON-Array. */
    fun untertitel(liste: List<Untertitel>): JsonArray {
        val arr = JsonArray()
        liste.forEach { u ->
            arr.add(JsonObject().apply {
                addProperty("start_ms", u.startMs)
                addProperty("ende_ms", u.endeMs)
                addProperty("text", u.text)
            })
        }
        return arr
    }

    fun medium(m: PayloadMedium): JsonObject {
        val obj = JsonObject()
        obj.addProperty("asset_id", m.assetId)
        m.originalAssetId?.let { obj.addProperty("original_asset_id", it) }
        m.bearbeitung?.let { obj.add("bearbeitung", it) }
        m.editorProjekt?.let { obj.add("editor_projekt", it) }
        // Blank alt text such as "  " is omitted, just like null.
        m.altText?.takeIf { it.isNotBlank() }?.let { obj.addProperty("alt_text", it) }
        m.titelbildAssetId?.let { obj.addProperty("titelbild_asset_id", it) }
        if (m.untertitel.isNotEmpty()) obj.add("untertitel", untertitel(m.untertitel))
        KiHerkunft.inJson(obj, m.kiArt)
        return obj
    }

    fun payload(p: BeitragPayload): JsonObject {
        val obj = JsonObject()
        // Erst die Zusatzdaten, dann der Text, damit `text` verlässlich gewinnt.
        p.zusatz?.let { for ((k, v) in it.entrySet()) obj.add(k, v) }
        obj.addProperty("text", p.text)
        // Titel nur senden, wenn er nicht leer ist.
        p.titel?.takeIf { it.isNotBlank() }?.let { obj.addProperty("titel", it) }
        val arr = JsonArray(); p.medien.forEach { arr.add(medium(it)) }
        // Replaces any "medien" key copied from zusatz. An empty media list still produces an
        // empty array.
        obj.add("medien", arr)
        return obj
    }
}
