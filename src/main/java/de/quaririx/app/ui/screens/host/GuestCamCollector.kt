/*
 * Collects guest camera requests into the shared pending list, skipping any whose camera key
 * already has a live track in guestLkCams or that matches a pending request.
 */
package de.quaririx.app.ui.screens.host

import android.util.Log
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.streaming.GuestCamRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sammelt GuestCamRequest-Events. Ignoriert Anfragen,
 * wenn die Kamera bereits live läuft oder dieselbe Anfrage
 * schon gespeichert ist.
 */
internal class GuestCamCollector(
    private val guestCamRequests: androidx.compose.runtime.snapshots.SnapshotStateList<de.quaririx.app.streaming.GuestCamRequest>,
    private val guestLkCams: androidx.compose.runtime.snapshots.SnapshotStateList<Pair<String, org.webrtc.VideoTrack>>
) : FlowCollector<GuestCamRequest> {

    override suspend fun emit(r: GuestCamRequest) {
        val kamKey = guestCamKey(r)
        if (hasLiveGuestCam(guestLkCams, kamKey)) return
        // A request counts as a duplicate by the same peerId or the same camera key, so one peer
        // cannot queue twice.
        if (guestCamRequests.any {
                it.peerId == r.peerId || guestCamKey(it) == kamKey
            }
        ) {
            return
        }
        guestCamRequests += r
        android.util.Log.d("HostStream", "Kamera-Anfrage von ${r.username}")
    }
}
