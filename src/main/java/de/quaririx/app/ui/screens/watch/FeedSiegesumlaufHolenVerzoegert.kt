/*
 * After an exponential wait, calls feedSiegesumlaufHolen again with the next attempt number,
 * unless the socket was replaced or disconnected, the room's feed is hidden, or a duel is active.
 */
package de.quaririx.app.ui.screens.watch

import io.socket.client.Socket

import kotlinx.coroutines.delay

internal suspend fun feedSiegesumlaufHolenVerzoegert(
    versuch: Int,
    model: StreamFeedViewModel,
    socket: Socket,
    raum: String,
) {
    // Wait doubles per attempt: 0 waits 2 s, 1 waits 4 s, 2 waits 8 s.
    delay(2_000L shl versuch)
    if (
        model.chatSocket !== socket ||
        !socket.connected() ||
        !model.feedSichtbar(raum)
    ) {
        return
    }
    if (model._feedDuell.value?.aktiv == true) return
    model.feedSiegesumlaufHolen(socket, raum, versuch + 1)
}
