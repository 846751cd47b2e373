/*
 * Removes a departed guest's camera rows by exact identity and its waiting camera request by
 * identity or guestCamKey, and leaves raised-hand notices in place.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamGuestCamRemovalCollector(
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        guestLkCams.removeAll { it.first == value }
        removeWaitingGuestCamFor(guestCamPips, guestCamKey(value), identity = value)
    }
}
