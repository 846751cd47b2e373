/*
 * Ties guest-camera cleanup to the end of a Compose disposable effect. The class keeps the
 * screen's state holders themselves rather than their values, so the cleanup sees whatever they
 * contain when disposal happens.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

/**
 * None of these holders or the view model is touched until dispose runs; construction only stores
 * them.
 */
internal class WatchScreenGuestCamDisposable(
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
    private val guestMicMuted: MutableState<Boolean>
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change, and it is the only
     * place this class acts.
     */
    override fun dispose() {
        // All eleven holders are forwarded unchanged; stopSelf = true is the one argument fixed
        // here rather than taken from the constructor.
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
            stopSelf = true
        )
    }
}
