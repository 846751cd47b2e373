/*
 * Bans a user by name, not peer id, through the session's signaling as a suspendable job.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

internal class PipBanJob(private val streamSession: StreamSession, private val pipName: String) {
    suspend fun run() { streamSession.signaling.banUser(pipName) }
}
