/*
 * Sets guest mode to erlaubt via the session's signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private suspend fun applyGuestMode(streamSession: StreamSession, erlaubt: Boolean) {
    streamSession.signaling.setGuestMode(erlaubt)
}
