package de.quaririx.app.streaming

import org.json.JSONObject

/**
 * Re-Join in bestehenden Raum.
 */
internal suspend fun MediasoupSignaling.rejoinRoom(roomToRejoin: String): JSONObject? = joinRoom(roomToRejoin)
