/*
 * Grants a guest's camera request, sending its peer id and username to the session signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

suspend fun grantCamFromHost(
    streamSession: StreamSession,
    req: GuestCamRequest,
) {
    streamSession.signaling.grantCam(req.peerId, req.username)
}
