/*
 * Wraps nimmHandAn in a no-argument lambda, so a UI callback can accept one specific raised hand
 * later.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.StreamSession
import kotlinx.coroutines.CoroutineScope

/**
 * The lists, scope, session and event are captured now. nimmHandAn runs only when the returned
 * lambda is invoked, once per invocation.
 */
private fun nimmHandAnAction(
    handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
    scope: CoroutineScope,
    guestCamPips: SnapshotStateList<GuestCamRequest>,
    streamSession: StreamSession,
    guestLkCams: SnapshotStateList<Pair<Boolean, String>>,
    h: HandRaisedEvent,
): () -> Unit = {
    nimmHandAn(handRaisedNotifications, scope, guestCamPips, streamSession, guestLkCams, h)
}
