/*
 * Grants a guest's camera request via session signaling, passing its peer id and username.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

private suspend fun grantGuestCam(streamSession: StreamSession, req: GuestCamRequest) {
    streamSession.signaling.grantCam(req.peerId, req.username)
}
