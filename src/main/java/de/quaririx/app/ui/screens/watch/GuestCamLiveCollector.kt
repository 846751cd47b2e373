/*
 * Passes each guest-camera live event to the shared pending-list helper. It sends the event's
 * identity together with the map of known remote tracks.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import de.quaririx.app.streaming.MediasoupSignaling
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.flow.FlowCollector

internal class GuestCamLiveCollector(
    private val pendingGuestCams: SnapshotStateList<String>,
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
) : FlowCollector<MediasoupSignaling.GuestCamLiveEvent> {
    override suspend fun emit(value: MediasoupSignaling.GuestCamLiveEvent) {
        // Only the identity is read from the event, and the tracks map is passed so the helper can
        // consult it.
        pendingGuestCams.addPendingGuestCam(guestCamTracks, value.identity)
    }
}
