/*
 * Denies a guest's camera request by passing its peer id to the session signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.StreamSession

suspend fun denyCamFromHost(
    streamSession: StreamSession,
    req: GuestCamRequest,
) {
    streamSession.signaling.denyCam(req.peerId)
}
