/*
 * Reacts to a kick signal for the watched room. It skips events for other rooms and repeated
 * events, shows a reason, tears down all guest-camera state without notifying the viewer, and then
 * closes the screen after a pause. kickedRouting is the shared once-only flag. Every other
 * constructor field except roomUsername and onClose is passed unchanged to clearGuestCamState.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling

import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class WatchScreenKickedCollector(
    private val roomUsername: String,
    private val onClose: () -> Unit,
    private val kickedRouting: MutableState<Boolean>,
    private val kickedNotice: MutableState<String?>,
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    private val pendingGuestCams: SnapshotStateList<String>,
    private val viewModel: WatchViewModel,
    private val ownGuestCamIdentity: MutableState<String?>,
    private val guestCamRoom: MutableState<Room?>,
    private val gastRaumTonOk: MutableState<Boolean>,
    private val localGuestCamTrack: MutableState<LocalVideoTrack?>,
    private val selectedGuestPip: MutableState<String?>,
    private val camRequested: MutableState<Boolean>,
    private val handRaised: MutableState<Boolean>,
    private val guestMicMuted: MutableState<Boolean>,
) : FlowCollector<MediasoupSignaling.KickedEvent> {
    override suspend fun emit(value: MediasoupSignaling.KickedEvent) {
        // A null roomId counts as addressed to this room. The comparison here is case-sensitive,
        // unlike in the stream-ended collector.
        if (value.roomId != null && value.roomId != roomUsername) return
        if (kickedRouting.value) return
        // The flag is set before the first suspension, so a second event that arrives during the
        // 2600 ms wait returns at the check above.
        kickedRouting.value = true
        // A reason made only of whitespace, such as "  ", falls back to the localized default kick
        // text.
        kickedNotice.value = value.reason.trim().ifBlank { AppTexte.s(R.string.watchscr_kicked_default) }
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
        // Leaves the kick notice visible for 2600 ms before onClose runs.
        delay(2600)
        onClose()
    }
}
