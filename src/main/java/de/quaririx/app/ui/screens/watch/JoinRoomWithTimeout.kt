package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.withTimeoutOrNull

/**
 * JoinRoomWithTimeout — tritt dem Raum bei, wenn verbunden und gerade kein Sozial-Beitritt laeuft.
 */
private suspend fun joinRoomWithTimeout(signaling: MediasoupSignaling, streamSession: StreamSession, raum: String)
{
    // Skipped when disconnected or during a social join; a join exceeding 5 s is cancelled without
    // error.
    if (signaling.isConnected.value && !streamSession.sozialBeitrittLaeuft) withTimeoutOrNull(5_000L) { joinRoomCall(signaling, raum) }
}
