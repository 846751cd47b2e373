/*
 * Requests a LiveKit host token for a room and throws if none comes back.
 */
package de.quaririx.app.streaming

/**
 * LiveKit-Host-Token für [roomId] holen.
 */
internal suspend fun StreamSession.fetchHostToken(roomId: String): String {
    // djTon is sent as the string "1" or "0".
    val resp = api.getLiveKitHostToken(roomId, if (djTon) "1" else "0")
    if (!resp.isSuccessful) {
        throw Exception("Host-Token error: ${resp.code()}")
    }
    // A successful response with no body or a null token also throws.
    return resp.body()?.token
        ?: throw Exception("Kein Host-Token")
}
