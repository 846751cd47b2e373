/*
 * Suspends while the session's signaling grants the camera to the guest with this id and name.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

private suspend fun grantGuestCam(streamSession: StreamSession, pipId: String, pipName: String) {
    streamSession.signaling.grantCam(pipId, pipName)
}
