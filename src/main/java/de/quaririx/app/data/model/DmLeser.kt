/*
 * Turns loosely shaped JSON from a direct-message API into model objects. It accepts several names
 * per field, numbers sent as strings and booleans sent as numbers. Arrays may come bare or wrapped
 * in an object. Private extension helpers try each candidate field name in order and keep the
 * first usable value, and DmLeser's functions use them to build reply previews, reactions, media
 * lists, search hits and chat settings. einstellungenJson writes settings back under the camelCase
 * names that einstellungen tries first. umschalten updates a reaction list locally, and no
 * function keeps state between calls.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import de.quaririx.app.editor.EditorKatalog

/**
 * A JSON boolean is returned as is; any other primitive is read as a number and counts as true
 * when nonzero, so 1 gives true and "0" gives false. A non-numeric string throws inside
 * runCatching and yields null.
 */
private fun JsonElement?.booleanValue(): Boolean? = this?.takeIf { it.isJsonPrimitive }?.let { element ->
    runCatching { if (element.asJsonPrimitive.isBoolean) element.asBoolean else element.asDouble != 0.0 }.getOrNull()
}

/**
 * The value is read as a double and truncated, so 3.9 gives 3 and "42" gives 42.
 */
private fun JsonElement?.intValue(): Int? = this?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble.toInt() }.getOrNull() }

/**
 * An unreadable field falls through to the next name instead of ending the search.
 */
private fun JsonObject.booleanFeld(vararg namen: String): Boolean? = namen.firstNotNullOfOrNull { feldname -> get(feldname).booleanValue() }

private fun JsonObject.intFeld(vararg namen: String): Int? = namen.firstNotNullOfOrNull { feldname -> get(feldname).intValue() }

/**
 * Accepts either a bare array or an object holding the array under the first of feldnamen whose
 * value is an array; any other shape gives an empty list.
 */
private fun liste(antwort: JsonElement?, vararg feldnamen: String): List<JsonObject> {
    antwort ?: return emptyList()
    val liste = when {
        antwort.isJsonArray -> antwort.asJsonArray
        antwort.isJsonObject -> feldnamen.firstNotNullOfOrNull { feldname ->
            antwort.asJsonObject.get(feldname)?.takeIf { it.isJsonArray }?.asJsonArray
        }
        else -> null
    } ?: return emptyList()
    // Array entries that are not objects are dropped silently.
    return liste.mapNotNull { if (it.isJsonObject) it.asJsonObject else null }
}

/**
 * Blank strings and non-primitives are skipped, so {"content":" ","text":"Hi"} yields "Hi"; a
 * numeric primitive comes back as its string form.
 */
private fun JsonObject.readString(vararg namen: String): String? {
    for (feldname in namen) {
        val element = get(feldname)?.takeIf { it.isJsonPrimitive } ?: continue
        element.asString?.takeIf { it.isNotBlank() }?.let { return it }
    }
    return null
}

/** Objektform der Reaktionen: Emoji als Schluessel, Anzahl als Wert. */
private fun JsonObject.karte(): List<DmReaktion> = buildList {
    // Each entry is taken as emoji to count; values that cannot be read as a positive int are
    // skipped, and ich stays false until mitMeinen marks it.
    for ((emoji, wert) in entrySet()) {
        runCatching { wert.asInt }.getOrNull()?.takeIf { it > 0 }?.let { anzahl ->
            add(DmReaktion(emoji = emoji, anzahl = anzahl, ich = false))
        }
    }
}

/** Markiert die Reaktionen, deren Emoji in "meine" bzw. "mine" steht, als eigene. */
private fun JsonObject.mitMeinen(reaktionen: List<DmReaktion>): List<DmReaktion> {
    // A present "meine" field wins even when it is not an array, in which case "mine" is never
    // consulted.
    val meine = get("meine") ?: get("mine") ?: return reaktionen
    if (!meine.isJsonArray) return reaktionen
    val emojis = meine.asJsonArray.mapNotNull { runCatching { it.asString }.getOrNull() }.toSet()
    // Only sets ich to true; reactions already marked as own keep that mark.
    return reaktionen.map { reaktion -> if (reaktion.emoji in emojis) reaktion.copy(ich = true) else reaktion }
}

/**
 * Leser fuer DM-API-Antworten, deren Felder in mehreren Namensvarianten
 * vorkommen koennen; uebersetzt sie in Kotlin-Modelle.
 */
object DmLeser {

    /**
     * medien resolves both the media URL and its preview through this.
     */
    fun absolut(s: String?): String? = EditorKatalog.absolut(s)

    fun idAus(element: JsonElement?): Int? {
        if (element == null || element.isJsonNull) return null
        return when {
            // A bare number must be positive after truncation. The object path has no such check,
            // so {"id":0} gives 0 while 0 gives null.
            element.isJsonPrimitive -> runCatching { element.asDouble.toInt() }.getOrNull()?.takeIf { it > 0 }
            element.isJsonObject -> element.asJsonObject.intFeld("id", "messageId", "nachrichtId")
            else -> null
        }
    }

    fun antwort(element: JsonElement?): DmAntwortVorschau? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val id = runCatching { element.asDouble.toInt() }.getOrNull() ?: return null
            // A bare id becomes a preview with empty text and sender and no media type.
            return id.takeIf { it > 0 }?.let { DmAntwortVorschau(id = it, text = "", von = "", medienTyp = null) }
        }
        if (!element.isJsonObject) return null
        val objekt = element.asJsonObject
        // Without any of the id names the whole preview is null, even if text is present.
        val id = objekt.intFeld("id", "messageId", "nachrichtId") ?: return null
        return DmAntwortVorschau(
            id = id,
            text = objekt.readString("content", "text", "inhalt") ?: "",
            von = objekt.readString("sender_username", "senderUsername", "von", "username") ?: "",
            medienTyp = objekt.readString("media_type", "mediaType", "typ"),
        )
    }

    fun reaktionen(element: JsonElement?): List<DmReaktion> {
        if (element == null || element.isJsonNull) return emptyList()
        if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            // The string is parsed as JSON and handled again, so a reaction list stored as an
            // encoded string reads like a real array; parse failures give an empty list.
            return runCatching { reaktionen(JsonParser.parseString(element.asString)) }.getOrNull() ?: emptyList()
        }
        if (element.isJsonArray) {
            return element.asJsonArray.mapNotNull { eintrag ->
                if (!eintrag.isJsonObject) return@mapNotNull null
                val objekt = eintrag.asJsonObject
                val emoji = objekt.readString("emoji", "reaction") ?: return@mapNotNull null
                // A missing count defaults to 1, while an explicit 0 or negative count is removed
                // by the filter below.
                val anzahl = objekt.intFeld("anzahl", "count", "summe", "total") ?: 1
                val ich = objekt.booleanFeld("ich", "mine", "reacted", "byMe") ?: false
                val farbe = objekt.readString("farbe", "color", "civFarbe", "civ_farbe")
                val civ = objekt.readString("civ", "civ_id", "civId", "civilization")
                // A present "farben" field hides "colors" even when it is not an array; entries
                // are trimmed and blank ones dropped.
                val farben = (objekt.get("farben") ?: objekt.get("colors"))
                    ?.takeIf { it.isJsonArray }
                    ?.asJsonArray
                    ?.mapNotNull { value -> runCatching { value.asString.trim() }.getOrNull()?.takeIf { it.isNotEmpty() } }
                    ?: emptyList()
                DmReaktion(emoji = emoji, anzahl = anzahl, ich = ich, farbe = farbe, civ = civ, farben = farben)
            }.filter { it.anzahl > 0 }
        }
        if (element.isJsonObject) {
            val objekt = element.asJsonObject
            // The order is "reaktionen", then "reactions", then a "summen" map. Only if none
            // applies is the whole object read as an emoji map, and that last path does not apply
            // mitMeinen.
            objekt.get("reaktionen")?.takeUnless { it.isJsonNull }?.let { return objekt.mitMeinen(reaktionen(it)) }
            objekt.get("reactions")?.takeUnless { it.isJsonNull }?.let { return objekt.mitMeinen(reaktionen(it)) }
            objekt.get("summen")?.takeIf { it.isJsonObject }?.asJsonObject?.let { return objekt.mitMeinen(it.karte()) }
            return objekt.karte()
        }
        return emptyList()
    }

    fun medien(element: JsonElement?): List<MedienEintrag> = buildList {
        for (objekt in liste(element, "medien", "media", "items", "data")) {
            // Entries without any URL field are skipped entirely.
            val url = absolut(objekt.readString("url", "media_url", "processed_url", "attachment_url")) ?: continue
            val typRoh = objekt.readString("typ", "media_type", "mediaType")?.lowercase() ?: ""
            // Example: with no type and URL "a/b.MP4?x=1" the entry is "video"; any other type,
            // such as "audio", becomes "foto".
            val typ = if (typRoh.startsWith("video") || (typRoh.isBlank() && istVideoUrl(url))) "video" else "foto"
            add(
                MedienEintrag(
                    nachrichtId = objekt.intFeld("nachrichtId", "message_id", "messageId", "id") ?: 0,
                    typ = typ,
                    url = url,
                    vorschau = absolut(objekt.readString("vorschau", "thumbnail_url", "thumbnailUrl")),
                    erstelltAm = objekt.readString("erstelltAm", "created_at", "createdAt") ?: "",
                )
            )
        }
    }

    fun suche(element: JsonElement?): List<SuchTreffer> = buildList {
        for (objekt in liste(element, "treffer", "messages", "nachrichten", "data")) {
            // Hits without an id are skipped, but an id of 0 is kept.
            val id = objekt.intFeld("id", "nachrichtId", "messageId") ?: continue
            add(
                SuchTreffer(
                    nachrichtId = id,
                    text = objekt.readString("content", "text", "inhalt") ?: "",
                    erstelltAm = objekt.readString("created_at", "createdAt", "erstelltAm") ?: "",
                    von = objekt.readString("sender_username", "senderUsername", "von", "username") ?: "",
                )
            )
        }
    }

    fun einstellungen(element: JsonElement?): ChatEinstellungen {
        if (element == null || !element.isJsonObject) return ChatEinstellungen()
        // Settings may be nested under "einstellungen" or sit at the root; a non-object input
        // gives default settings.
        val objekt = element.asJsonObject.let { wurzel ->
            wurzel.get("einstellungen")?.takeIf { it.isJsonObject }?.asJsonObject ?: wurzel
        }
        val hintergrund = objekt.get("hintergrund")?.let { wert ->
            when {
                // A missing typ defaults to "vorlage"; url is read here but einstellungenJson does
                // not write it back.
                wert.isJsonObject -> wert.asJsonObject.let { hObj ->
                    ChatHintergrund(
                        typ = hObj.readString("typ") ?: "vorlage",
                        id = hObj.readString("id"),
                        assetId = hObj.readString("assetId", "asset_id"),
                        url = hObj.readString("url", "bild"),
                    )
                }
                // A plain string is taken as the id of a template background; JSON null ends in
                // the else branch and gives no background.
                wert.isJsonPrimitive -> wert.asString.takeIf { it.isNotBlank() }?.let { ChatHintergrund(typ = "vorlage", id = it) }
                else -> null
            }
        }
        return ChatEinstellungen(
            stummNachrichten = objekt.booleanFeld("stummNachrichten", "stumm_nachrichten") ?: false,
            stummAnrufe = objekt.booleanFeld("stummAnrufe", "stumm_anrufe") ?: false,
            fixiert = objekt.booleanFeld("fixiert", "pinned") ?: false,
            ton = objekt.readString("ton"),
            hintergrund = hintergrund,
            blase = objekt.readString("blase"),
        )
    }

    fun einstellungenJson(e: ChatEinstellungen): JsonObject = JsonObject().apply {
        addProperty("stummNachrichten", e.stummNachrichten)
        addProperty("stummAnrufe", e.stummAnrufe)
        addProperty("fixiert", e.fixiert)
        // Absent ton, hintergrund and blase are written as explicit JSON null rather than left
        // out.
        if (e.ton != null) addProperty("ton", e.ton) else add("ton", JsonNull.INSTANCE)
        val hintergrund = e.hintergrund
        if (hintergrund != null) {
            add("hintergrund", JsonObject().apply {
                addProperty("typ", hintergrund.typ)
                // Within the background, null id or assetId fields are simply omitted.
                hintergrund.id?.let { addProperty("id", it) }
                hintergrund.assetId?.let { addProperty("assetId", it) }
            })
        } else {
            add("hintergrund", JsonNull.INSTANCE)
        }
        if (e.blase != null) addProperty("blase", e.blase) else add("blase", JsonNull.INSTANCE)
    }

    /** Erkennt Videos an bekannten Dateiendungen; ein Query-Teil wird ignoriert. */
    fun istVideoUrl(s: String?): Boolean {
        // Null gives false; the query is cut off before lowercasing, so "clip.MOV?t=3" counts as
        // video, while a "#" fragment is not removed.
        val pfad = s?.substringBefore('?')?.lowercase() ?: return false
        return pfad.endsWith(".mp4") || pfad.endsWith(".mov") || pfad.endsWith(".webm") || pfad.endsWith(".m4v") || pfad.endsWith(".mkv")
    }

    fun umschalten(liste: List<DmReaktion>, emoji: String): List<DmReaktion> {
        // Only the first entry with this emoji decides which branch runs, though the later
        // branches change every matching entry.
        val vorhanden = liste.firstOrNull { it.emoji == emoji }
        return if (vorhanden == null) {
            // An unknown emoji is appended with count 1 and marked as own.
            liste + DmReaktion(emoji, 1, true)
        } else if (vorhanden.ich) {
            liste.mapNotNull { reaktion ->
                when {
                    reaktion.emoji != emoji -> reaktion
                    // Withdrawing an own reaction lowers its count by one, for example 2 to 1 with
                    // ich cleared; at count 1 the entry is removed.
                    reaktion.anzahl <= 1 -> null
                    else -> reaktion.copy(anzahl = reaktion.anzahl - 1, ich = false)
                }
            }
        } else {
            // Adding to someone else's reaction raises the count by one and marks it as own.
            liste.map { reaktion -> if (reaktion.emoji == emoji) reaktion.copy(anzahl = reaktion.anzahl + 1, ich = true) else reaktion }
        }
    }
}
