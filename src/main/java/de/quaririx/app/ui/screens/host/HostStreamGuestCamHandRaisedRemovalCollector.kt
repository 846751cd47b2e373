/*
 * When a guest leaves, drops its camera rows, its waiting camera request and its raised-hand
 * notice, using the one string both as identity and as socket id.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import de.quaririx.app.streaming.HandRaisedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HostStreamGuestCamHandRaisedRemovalCollector(
    private val guestLkCams: SnapshotStateList<GuestCamTrackRow>,
    private val guestCamPips: SnapshotStateList<GuestCamRequest>,
    private val handRaisedNotifications: SnapshotStateList<HandRaisedEvent>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Rows are removed only on an exact identity match, while the other two removals also
        // match by guestCamKey.
        guestLkCams.removeAll { it.first == value }
        removeWaitingGuestCamFor(guestCamPips, guestCamKey(value), identity = value)
        removeHandRaisedFor(handRaisedNotifications, guestCamKey(value), socketId = value)
    }
}
