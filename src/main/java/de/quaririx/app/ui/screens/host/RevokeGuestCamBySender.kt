/*
 * Revokes the given sender's guest camera through the session's signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private fun revokeGuestCam(streamSession: StreamSession, sender: String) {
    streamSession.signaling.revokeLkGuestCam(sender)
}
