/*
 * Asks the stream session's signaling to emit a follow event carrying the guest's name.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

internal fun followGuest(streamSession: StreamSession, pipName: String) {
    // Fehler beim Senden werden ignoriert
    try { streamSession.signaling.emitFollowEvent("", pipName, "") } catch (_: Exception) {}
}
