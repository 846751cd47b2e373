/*
 * Kicks one peer by its peer id through the session's signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

internal class PipKickJob(private val streamSession: StreamSession, private val pipId: String) {
    suspend fun run() { streamSession.signaling.kickPeer(pipId) }
}
