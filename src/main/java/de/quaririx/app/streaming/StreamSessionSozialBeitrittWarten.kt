package de.quaririx.app.streaming

import kotlinx.coroutines.delay

private suspend fun StreamSession.waitAndJoinRoom(roomId: String): Boolean {
    // Warten, bis das Signaling verbunden ist
    while (!signaling.isConnected.value) {
        // Polls every 300 ms with no timeout; only cancellation ends it early.
        delay(300)
    }
    return signaling.joinRoom(roomId) != null
}
