/*
 * Starts a relay connection for the granted token and polls the room state every 100 ms, returning
 * whether it reached CONNECTED within about 8000 ms.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.LiveKitIce
import de.quaririx.app.streaming.MediasoupSignaling

import io.livekit.android.room.Room

import kotlinx.coroutines.delay

private suspend fun connectRelayAndWait(
    newRoom: Room,
    token: MediasoupSignaling.CamGrantedToken
): Boolean {
    LiveKitIce.connectRelay(newRoom, token.url, token.token, false)
    // Auf CONNECTED warten (max 8s)
    var waited = 0
    while (waited < 8000 && newRoom.state != Room.State.CONNECTED) {
        delay(100)
        waited += 100
    }
    // Rechecked here, so a connect during the last delay still counts.
    return newRoom.state == Room.State.CONNECTED
}
