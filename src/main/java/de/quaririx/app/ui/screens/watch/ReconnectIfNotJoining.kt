package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.StreamSession

/**
 * ReconnectIfNotJoining — reconnectet nicht waehrend einem Beitritt.
 */
private suspend fun reconnectIfNotJoining(streamSession: StreamSession, signaling: MediasoupSignaling)
{
    // The flag is read once; a join starting afterwards does not stop the reconnect.
    if (!streamSession.sozialBeitrittLaeuft) signaling.reconnectIfNeeded() // kein Reconnect, waehrend ein Sozial-Beitritt laeuft
}
