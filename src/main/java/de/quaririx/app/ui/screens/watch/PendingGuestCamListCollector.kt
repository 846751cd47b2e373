/*
 * Adds every identity from a received list to the pending guest cameras, using the same helper as
 * the single live event.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.flow.FlowCollector

internal class PendingGuestCamListCollector(
    private val pendingGuestCams: SnapshotStateList<String>,
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        // An empty list changes nothing, and nothing is removed here.
        value.forEach { pendingGuestCams.addPendingGuestCam(guestCamTracks, it) }
    }
}
