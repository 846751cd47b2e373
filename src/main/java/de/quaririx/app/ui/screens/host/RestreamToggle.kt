/*
 * Turns restreaming for one target on or off through the session's signaling.
 */
package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.setRestreamEnabled(
    updated: RestreamTarget,
    checked: Boolean,
    session: StreamSession,
) {
    val data = payload(updated)
    // The same payload goes to either call; true starts, false stops.
    if (checked) session.signaling.startRestream(data) else session.signaling.stopRestream(data)
}
