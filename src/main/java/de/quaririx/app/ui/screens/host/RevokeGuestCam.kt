/*
 * Tells the session's signaling to revoke the guest camera with this id, without suspending.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private fun revokeGuestCam(streamSession: StreamSession, pipId: String) {
    streamSession.signaling.revokeLkGuestCam(pipId)
}
