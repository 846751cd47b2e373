package de.quaririx.app.streaming

import de.quaririx.app.data.model.BattleTeam
import de.quaririx.app.ui.screens.host.DuellUhr
import de.quaririx.app.ui.screens.host.parseBattleTeams
import java.time.Instant
import org.json.JSONObject

private val NullishChatValues = setOf("null", "(null)", "undefined", "nil", "none")
private fun JSONObject.battleIntroRestMs(fallbackMs: Int): Long {
    val endUnixMs = optLong("endsAt", 0L)
    // An endsAt number above 1e12 is taken as Unix epoch milliseconds. Smaller numbers, zero and
    // text fall through to ISO-8601 parsing and then to fallbackMs. The result is negative once
    // the end has passed.
    if (endUnixMs > 1_000_000_000_000L) return endUnixMs - System.currentTimeMillis()
    val endsAtText = optString("endsAt", "")
    if (endsAtText.isNotBlank()) {
        val parsed = runCatching { Instant.parse(endsAtText).toEpochMilli() }.getOrNull()
        if (parsed != null) return parsed - System.currentTimeMillis()
    }
    return fallbackMs.toLong()
}

fun chatBadgeMode(message: ChatMessage): String {
    val mode = cleanChatMeta(message.chatBadgeMode)?.lowercase() ?: "all"
    // Missing or unknown modes fall back to "all".
    return if (mode in setOf("all", "gift", "level", "off")) mode else "all"
}

fun chatBadgeModeAllows(mode: String, kind: String): Boolean =
    mode != "off" && (mode == "all" || mode == kind)

fun chatBadgeText(message: ChatMessage): String? {
    val mode = chatBadgeMode(message)
    if (mode == "off") return null
    val includeAll = mode == "all"
    val includeGift = mode == "all" || mode == "gift"
    val includeLevel = mode == "all" || mode == "level"
    return listOfNotNull(
        if (includeAll) cleanChatMeta(message.whaleBadge) else null,
        if (includeAll) cleanChatMeta(message.clanTag)?.let { "[$it]" } else null,
        if (includeAll) cleanChatMeta(message.guardianBadge) else null,
        if (includeLevel && message.level > 0) "${message.level}L" else null,
        if (includeGift) message.chatSchenkerBadgeText() else null,
        if (includeGift) cleanChatMeta(message.giftBadge) else null,
        if (includeAll) cleanChatMeta(message.cosmeticIcon) else null,
        if (includeAll) cleanChatMeta(message.subTier)?.let {
            when (it) {
                "vip" -> "👑"
                "premium" -> "💜"
                "supporter" -> "⭐"
                else -> it
            }
        } else null,
        if (includeAll && cleanChatMeta(message.battleFrom) != null) "⚔" else null,
    ).distinct().joinToString(" ").ifBlank { null }
}

fun chatDisplayName(message: ChatMessage): String =
    cleanChatMeta(message.displayName)
        ?: cleanChatMeta(message.username)
        ?: "User"

fun chatMessageText(message: ChatMessage): String =
    cleanChatMeta(message.message) ?: ""

private fun ChatMessage.chatSchenkerBadgeText(): String? {
    val level = schenkerLevel.coerceIn(0, 5)
    if (level <= 0) return null
    // schenkerLevel is clamped to 0..5, and 0 gives no badge. Without a custom badge, level 3
    // gives table entry 3 followed by "G3".
    val icon = cleanChatMeta(schenkerBadge) ?: listOf("", "🎁", "💙", "🔥", "💎", "👑").getOrElse(level) { "🎁" }
    return "$icon" + "G" + "$level"
}

fun chatShowsProfileBadges(message: ChatMessage): Boolean = chatBadgeMode(message) == "all"

fun cleanChatMeta(value: String?): String? {
    val cleaned = value?.trim().orEmpty()
    if (cleaned.isBlank()) return null
    // Placeholders like "null" or "Undefined" in any case count as absent.
    return cleaned.takeUnless { it.lowercase() in NullishChatValues }
}

fun duellTeamsAus(json: JSONObject?): Map<String, BattleTeam> =
    json?.optJSONObject("teams")?.let { parseBattleTeams(it.toString()) }.orEmpty()

fun duellEndeLokalAus(json: JSONObject, receivedAt: Long): Long =
    DuellUhr.endeLokal(json.optLong("endsAt", 0), json.optLong("serverZeit", 0), receivedAt, DuellUhr.jetzt())

fun gastLikeStandAus(roomId: String?, username: String?, likes: Int?): GastLikeStand? {
    val name = (username ?: "").trim().removePrefix("@").trim().lowercase()
    // "@Max " becomes "max". Missing or negative likes are rejected.
    if (name.isBlank() || name == "null" || likes == null || likes < 0) return null
    val raum = (roomId ?: "").trim().takeUnless { it == "null" } ?: ""
    return GastLikeStand(raum, name, likes)
}

fun zuschauerZahlAus(json: JSONObject, primaer: Boolean = true): Int? {
    val feldnamen = buildList {
        if (primaer) add("count")
        add("viewerCount")
        add("viewer_count")
        add("viewers")
    }
    for (feld in feldnamen) {
        if (json.has(feld) && !json.isNull(feld)) {
            // A present but non-numeric field yields -1 and the next name is tried. With primaer
            // false, "count" is never read.
            val n = json.optInt(feld, -1)
            if (n >= 0) return n
        }
    }
    return null
}
private fun JSONObject?.duettText(vararg felder: String): String {
    for (feld in felder) {
        if (this != null && has(feld) && !isNull(feld)) {
            val wert = optString(feld).trim()
            if (wert.isNotBlank() && wert != "null") return wert
        }
    }
    return ""
}

fun parseLaufendesDuett(teilnehmer: JSONObject?, eigenerRaum: String): LaufendesDuett? {
    val daten = teilnehmer ?: return null
    val arr = daten.optJSONArray("members") ?: daten.optJSONArray("participants")
    val mitglieder = ArrayList<DuettMitglied>()

    if (arr != null) {
        for (index in 0 until arr.length()) {
            val eintrag = arr.opt(index)
            val mitglied = when (eintrag) {
                is JSONObject -> {
                    val raumFeld = eintrag.duettText("room", "roomId", "room_id", "partnerRoom")
                    val name = eintrag.duettText("username", "user", "name", "displayName")
                    // Ohne Raumangabe dient der Name als Raum.
                    val raum = raumFeld.ifBlank { name }
                    if (raum.isBlank()) null else DuettMitglied(
                        name = name.ifBlank { raum },
                        room = raum,
                        isInitiator = eintrag.optBoolean("isInitiator", false),
                    )
                }
                is String -> eintrag.trim().takeUnless { it.isBlank() || it == "null" }?.let {
                    // A bare string serves as both name and room.
                    DuettMitglied(name = it, room = it)
                }
                else -> null
            }
            if (mitglied != null) mitglieder += mitglied
        }
    }

    // Ohne Mitgliederliste: Rückgriff auf partnerRoom/partnerUsername.
    if (mitglieder.isEmpty()) {
        val partnerRaum = daten.duettText("partnerRoom")
        if (partnerRaum.isNotBlank()) {
            val partnerName = daten.duettText("partnerUsername").ifBlank { partnerRaum }
            mitglieder += DuettMitglied(partnerName, partnerRaum)
        }
    }

    // Rooms are compared case-insensitively, and the first entry wins, so its name and isInitiator
    // are kept.
    val eindeutig = mitglieder.distinctBy { it.room.lowercase() }
    val anderePlatzer = eindeutig.filterNot { it.room.equals(eigenerRaum, ignoreCase = true) }
    // This is null when only the own room remains, e.g. members ["Anna", "anna"] with eigenerRaum
    // "ANNA".
    if (anderePlatzer.isEmpty()) return null
    return LaufendesDuett(
        duetId = daten.duettText("duetId", "duet_id", "id"),
        partner = anderePlatzer,
        layout = daten.duettText("layout"),
        eigenerIndex = eindeutig.indexOfFirst { it.room.equals(eigenerRaum, ignoreCase = true) }.coerceAtLeast(0),
        initiatorName = daten.duettText("initiatorUsername"),
    )
}
fun parseGeschenkSummen(json: JSONObject?): Map<String, Long> {
    val fuer = json?.optJSONObject("totals") ?: return emptyMap()
    val summen = mutableMapOf<String, Long>()
    val keys = fuer.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val name = key.trim().removePrefix("@").lowercase()
        val summe = fuer.optLong(key, 0L)
        // Blank names and totals of zero or less are dropped. Keys that differ only by case or a
        // leading "@" collapse into one entry, and one value replaces the other rather than being
        // added.
        if (name.isNotBlank() && summe > 0L) summen[name] = summe
    }
    return summen
}

fun parseGeschenkSumme(json: JSONObject?): GeschenkSumme? {
    if (json == null) return null
    val user = json.optString("username").trim().removePrefix("@").lowercase()
    if (user.isBlank() || user == "null") return null
    return GeschenkSumme(
        roomId = json.optString("roomId").trim().takeUnless { it == "null" } ?: "",
        username = user,
        total = json.optLong("total", 0L),
    )
}

/**
 * The larger total per user is kept, so an older update never lowers a sum: alt {a=5}, neu {a=3,
 * b=2} gives {a=5, b=2}.
 */
fun geschenkSummenVereinen(alt: Map<String, Long>, neu: Map<String, Long>): Map<String, Long> = (alt.keys + neu.keys).associateWith { user -> maxOf(alt[user] ?: 0L, neu[user] ?: 0L) }
