/*
 * Wraps the revoke of one guest's camera request as a suspendable job, sending that guest's peer
 * id to signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

internal class GuestCamRevoker(
    private val streamSession: StreamSession,
    private val pip: GuestCamRequest,
) {
    suspend fun run() {
        streamSession.signaling.revokeLkGuestCam(pip.peerId)
    }
}
