package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling

/** Tritt dem Raum ueber das Signaling bei. */
internal suspend fun joinRoomCall(signaling: MediasoupSignaling, raum: String) =
    signaling.joinRoom(raum)
