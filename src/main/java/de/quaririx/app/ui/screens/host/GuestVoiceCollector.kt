/*
 * Collects guest voice requests into the shared list, keeping at most one pending request per
 * peerId.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestVoiceRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sammelt GuestVoiceRequest-Events.
 * Bereits aufgenommene peerIds werden ignoriert.
 */
internal class GuestVoiceCollector(
    private val guestVoiceRequests: androidx.compose.runtime.snapshots.SnapshotStateList<de.quaririx.app.streaming.GuestVoiceRequest>
) : FlowCollector<GuestVoiceRequest> {

    override suspend fun emit(r: GuestVoiceRequest) {
        // Later requests from a peer already listed are dropped, so the first one stays.
        if (!guestVoiceRequests.any { it.peerId == r.peerId }) {
            guestVoiceRequests += r
        }
    }
}
