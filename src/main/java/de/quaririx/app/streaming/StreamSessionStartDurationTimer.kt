/*
 * Adds one to the session's stream duration about once a second while the scope is active.
 */
package de.quaririx.app.streaming

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.runDurationTimer(session: StreamSession) {
    while (isActive) {
        delay(1000)
        // The first increment comes only after the first one-second delay.
        session._streamDuration.value++
    }
}
