/*
 * Turns live-room JSON events into typed event objects and builds localized chat lines. Every
 * field read goes through text; a missing username makes a parser return null, while a missing
 * room id becomes an empty string. parseTopGifters hands each array entry to parsePerson.
 */
package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.R
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.ChatMessage

import java.util.Locale

import org.json.JSONObject

/**
 * Robuste Parser fuer Live-Gamification-Events. Tolerante,
 * frueh-scheiternde Extraktion (Fall feuert nur bei gueltigen Feldern);
 * Namen/Text mit Null-Guard.
 */
object LiveErlebnisSocket {

    /**
     * Returns the first trimmed value among the keys that is non-blank and not the word null or
     * undefined in any case, otherwise null.
     */
    private fun text(obj: JSONObject, vararg schluessel: String): String? {
        for (k in schluessel) {
            if (obj.has(k) && !obj.isNull(k)) {
                val v = obj.optString(k).trim()
                if (v.isNotEmpty() && v.lowercase(Locale.ROOT) !in setOf("null", "undefined")) return v
            }
        }
        return null
    }

    /**
     * Only the count of names matters: an empty list yields an empty string, one name the singular
     * text, two or more the plural text.
     */
    fun beitrittText(namen: List<String>): String = when (namen.size) {
        0 -> ""
        1 -> AppTexte.s(R.string.livesock_joined_one)
        else -> AppTexte.s(R.string.livesock_joined_many)
    }

    fun likeZeile(e: LiveLikeLineEvent): ChatMessage =
        ChatMessage(
            username = e.username,
            displayName = e.displayName,
            message = AppTexte.s(R.string.livesock_liked_live),
            systemKind = "like",
            timestamp = System.currentTimeMillis()
        )

    fun parseSuperfanJoined(json: JSONObject): LiveSuperfanEvent? {
        val username = text(json, "username") ?: return null
        return LiveSuperfanEvent(
            roomId = text(json, "roomId", "room") ?: "",
            username = username,
            count = json.optInt("count", 0),
            goal = json.optInt("goal", 0)
        )
    }

    fun parseLikeLine(json: JSONObject): LiveLikeLineEvent? {
        val username = text(json, "username") ?: return null
        // The display name falls back to the username, and a missing ts falls back to the current
        // time.
        return LiveLikeLineEvent(
            roomId = text(json, "roomId", "room") ?: "",
            username = username,
            displayName = text(json, "displayName", "display_name") ?: username,
            ts = json.optLong("ts", System.currentTimeMillis())
        )
    }

    fun parseTopGifters(json: JSONObject): LiveTopGiftersEvent? {
        val arr = json.optJSONArray("top") ?: return null
        // Non-object entries and entries without a username are dropped, but the fallback rank
        // stays the array position plus one, so a skipped first entry leaves the next at rank 2.
        val eintraege = (0 until arr.length()).mapNotNull { i ->
            arr.optJSONObject(i)?.let { parsePerson(it, i + 1) }
        }
        return LiveTopGiftersEvent(roomId = text(json, "roomId", "room") ?: "", top = eintraege)
    }

    private fun parsePerson(obj: JSONObject, fallbackRank: Int): LivePerson? {
        val username = text(obj, "username") ?: return null
        return LivePerson(
            rank = obj.optInt("rank", fallbackRank),
            username = username,
            displayName = text(obj, "display_name", "displayName"),
            avatarUrl = text(obj, "avatar_url", "avatarUrl"),
            avatarColor = text(obj, "avatar_color", "avatarColor"),
            points = if (obj.has("points")) obj.optLong("points") else null
        )
    }
}
