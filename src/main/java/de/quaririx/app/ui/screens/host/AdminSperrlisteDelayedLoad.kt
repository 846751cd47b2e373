/*
 * Waits before a load in a coroutine; since delay is cancellable, cancelling the caller during the
 * wait means the load never starts.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.delay

/**
 * Lädt die Sperrliste nach einer kurzen Verzögerung von 400 ms.
 */
internal suspend fun adminSperrlisteDelayedLoad(session: StreamSession, namen: SnapshotStateList<String>, geladen: MutableState<Boolean>) {
    delay(400L)
    // Passes the session and both state holders on unchanged.
    adminSperrlisteLaden(session, namen, geladen)
}
