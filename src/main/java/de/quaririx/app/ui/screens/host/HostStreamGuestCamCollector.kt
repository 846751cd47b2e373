/*
 * Records a guest's camera track when it arrives and clears that guest's waiting camera request
 * and raised-hand notice, since the guest is now on camera.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import de.quaririx.app.streaming.LiveKitHostSession
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamGuestCamCollector(
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
) : FlowCollector<LiveKitHostSession.GuestCamTrack> {
    override suspend fun emit(value: LiveKitHostSession.GuestCamTrack) {
        val guestKey = guestCamKey(value.identity)
        // A row matches by exact identity or by the same guestCamKey, so a guest who returns under
        // a new identity reuses its row instead of adding a second one.
        val idx = guestLkCams.indexOfFirst {
            it.first == value.identity || guestCamKey(it.first) == guestKey
        }
        if (idx < 0) {
            guestLkCams.add(value.identity to value.track)
        } else if (guestLkCams[idx].second !== value.track) {
            guestLkCams[idx] = value.identity to value.track
        }
        removeWaitingGuestCamFor(guestCamPips, guestKey, identity = value.identity)
        removeHandRaisedFor(handRaisedNotifications, guestKey)
    }
}
