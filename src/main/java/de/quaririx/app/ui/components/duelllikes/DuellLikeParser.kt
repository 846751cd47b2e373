/*
 * Turns raw socket payloads into like data. ereignis reads one like event from a JSONObject, and
 * startwert parses a state JSON string into a battle id and per-room counters. Both return null
 * when a required field is missing or invalid.
 */
package de.quaririx.app.ui.components.duelllikes

import org.json.JSONObject

/**
 * Zerlegt rohe Socket-Pakete zu Like-Daten.
 */
object DuellLikeParser {

    fun ereignis(daten: Any?): DuellLikeEreignis? {
        val obj = daten as? JSONObject ?: return null
        // battleId is trimmed, and both blank and the literal text null are rejected.
        val battleId = obj.optString("battleId", "").trim()
            .takeIf { it.isNotEmpty() && it != "null" } ?: return null
        val roomId = obj.optString("roomId", "").trim().takeIf { it.isNotEmpty() } ?: return null
        if (!obj.has("count")) return null
        // count is read as a double and cut by toLong, so 12.7 becomes 12; NaN or negative rejects
        // the event.
        val count = obj.optDouble("count", Double.NaN)
        if (count.isNaN() || count < 0.0) return null
        // n defaults to 1 and is raised to at least 1, so 0 or -3 become 1.
        val n = obj.optInt("n", 1).let { if (it < 1) 1 else it }
        return DuellLikeEreignis(battleId, roomId, count.toLong(), n)
    }

    /** (battleId, likes-Map) aus einem Zustands-Paket mit `ok`, sonst null. */
    fun startwert(daten: String?): Pair<String, Map<String, Long>>? {
        if (daten == null) return null
        val state = runCatching { JSONObject(daten) }.getOrNull() ?: return null
        if (!state.optBoolean("ok", false)) return null
        val battleId = state.optString("battleId", "").trim()
            .takeIf { it.isNotEmpty() && it != "null" } ?: return null
        val likesObj = state.optJSONObject("likes") ?: return null
        val landkarte = mutableMapOf<String, Long>()
        val keys = likesObj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val wert = likesObj.optDouble(key, Double.NaN)
            // Bad entries are skipped singly instead of failing the whole map.
            if (wert.isNaN() || wert < 0.0) continue
            // Keys are trimmed and lowercased to match the lookup in DuellLikeStand.zaehler.
            landkarte[key.trim().lowercase()] = wert.toLong()
        }
        return battleId to landkarte
    }
}
