/*
 * Denies a guest's camera request via signaling, sending only its peer id.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

private suspend fun denyGuestCam(streamSession: StreamSession, req: GuestCamRequest) {
    streamSession.signaling.denyCam(req.peerId)
}
