/*
 * Handles the end of a live stream in the watched room. It filters events by room, runs at most
 * once per screen through streamEndedRouting, shows the ended notice, clears guest-camera state,
 * triggers a feed refresh, and then decides where to go next. That decision is first offered to
 * LiveEndeWeiter.weiter, together with the neighbor list, a timestamp and the view model's
 * candidate. If weiter returns true, it has taken over and this method stops. Otherwise, after
 * 1800 ms, the method opens the candidate when one exists and navigation is possible, and closes
 * the screen in all other cases.
 */
package de.quaririx.app.ui.screens.watch

import android.os.SystemClock

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.ui.events.FeedRefreshEvents

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class WatchScreenStreamEndedCollector(
    private val roomUsername: String,
    private val viewModel: WatchViewModel,
    private val onNavigateToStream: ((String) -> Unit)?,
    private val onClose: () -> Unit,
    private val streamEndedRouting: MutableState<Boolean>,
    private val streamEndedNotice: MutableState<Boolean>,
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    private val pendingGuestCams: SnapshotStateList<String>,
    private val ownGuestCamIdentity: MutableState<String?>,
    private val guestCamRoom: MutableState<Room?>,
    private val gastRaumTonOk: MutableState<Boolean>,
    private val localGuestCamTrack: MutableState<LocalVideoTrack?>,
    private val selectedGuestPip: MutableState<String?>,
    private val camRequested: MutableState<Boolean>,
    private val handRaised: MutableState<Boolean>,
    private val guestMicMuted: MutableState<Boolean>,
) : FlowCollector<MediasoupSignaling.StreamEndedEvent> {
    override suspend fun emit(value: MediasoupSignaling.StreamEndedEvent) {
        // Leere Raum-ID gilt fuer diesen Raum, fremde Raeume werden ignoriert.
        val eventRoom = value.roomId.trim()
        // Surrounding whitespace and case are ignored, so " Alice " matches roomUsername "alice".
        if (eventRoom.isNotBlank() && !eventRoom.equals(roomUsername, ignoreCase = true)) {
            return
        }
        if (streamEndedRouting.value) return
        // The flag is set before any suspension, so a repeated event is dropped even while this
        // one is still waiting.
        streamEndedRouting.value = true
        streamEndedNotice.value = true
        clearGuestCamState(
            guestCamTracks = guestCamTracks,
            pendingGuestCams = pendingGuestCams,
            viewModel = viewModel,
            ownGuestCamIdentity = ownGuestCamIdentity,
            guestCamRoom = guestCamRoom,
            gastRaumTonOk = gastRaumTonOk,
            localGuestCamTrack = localGuestCamTrack,
            selectedGuestPip = selectedGuestPip,
            camRequested = camRequested,
            handRaised = handRaised,
            guestMicMuted = guestMicMuted,
            notifyViewer = false,
        )
        FeedRefreshEvents.notifyLiveChanged()
        val endedAt = SystemClock.elapsedRealtime()
        // Neighbors are fetched before markStreamEndedAndResolveNext runs for this room.
        val neighbors = viewModel.getAdjacentStreams(roomUsername)
        val activerek = viewModel.markStreamEndedAndResolveNext(roomUsername)
        if (LiveEndeWeiter.weiter(
                raum = roomUsername,
                roh = neighbors,
                nachbarnErlaubt = onNavigateToStream != null,
                abLock = endedAt,
                kandidat = activerek,
                nochLive = { viewModel.getStreamDisplayName(it) != null },
            )
        ) {
            return
        }
        delay(1800)
        // Navigation needs both a non-blank candidate and a callback. A null onNavigateToStream
        // also meant nachbarnErlaubt was false in the call above.
        if (!activerek.isNullOrBlank() && onNavigateToStream != null) {
            onNavigateToStream(activerek)
        } else {
            onClose()
        }
    }
}
