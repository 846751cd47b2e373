/*
 * Grants voice to the given peer id through the session signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

suspend fun grantVoiceFromHost(
    streamSession: StreamSession,
    voicePeerId: String,
) {
    streamSession.signaling.grantVoice(voicePeerId)
}
