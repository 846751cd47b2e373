package de.quaririx.app.streaming

/** Holt die TURN-Credentials für WebRTC über die Streaming-API. */
internal suspend fun StreamSession.goLiveFetchTurnCredentials() {
    // Exceptions from fetchTurnCredentials are not caught here and reach the caller.
    webRTC.fetchTurnCredentials(api)
}
