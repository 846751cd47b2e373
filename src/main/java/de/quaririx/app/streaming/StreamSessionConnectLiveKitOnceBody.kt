package de.quaririx.app.streaming

/**
 * Verbindet den LiveKit-Host mit dem übergebenen Token; der DJ-Ton-Modus
 * kommt aus der Session.
 */
internal suspend fun StreamSession.connectLiveKitOnceBody(token: String, initialMicEnabled: Boolean, relayOnly: Boolean) {
    // Exceptions from connect are not caught here and reach the caller.
    liveKitHost.connect(token, initialMicEnabled, relayOnly, djTon)
}
