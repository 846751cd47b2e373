/*
 * Removes a guest camera by identity from both the track map and the pending list. If the removed
 * identity is the viewer's own, it also clears the local camera track and the stored own identity.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack
import kotlinx.coroutines.flow.FlowCollector

internal class GuestCamRemovalCollector(
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    private val pendingGuestCams: SnapshotStateList<String>,
    private val ownGuestCamIdentity: MutableState<String?>,
    private val localGuestCamTrack: MutableState<LocalVideoTrack?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        guestCamTracks.removeTrackedGuestCam(value)
        pendingGuestCams.removePendingGuestCam(value)
        // Both sides go through guestCamIdentityKey, so the match is on keys rather than raw
        // strings. A null own identity goes through the same call.
        if (value.guestCamIdentityKey() == ownGuestCamIdentity.value.guestCamIdentityKey()) {
            localGuestCamTrack.value = null
            ownGuestCamIdentity.value = null
        }
    }
}
