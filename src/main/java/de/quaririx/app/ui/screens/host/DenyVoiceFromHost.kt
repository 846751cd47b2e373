/*
 * Denies a guest's voice request by passing the given peer id to the session signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

suspend fun denyVoiceFromHost(
    streamSession: StreamSession,
    voicePeerId: String,
) {
    streamSession.signaling.denyVoice(voicePeerId)
}
