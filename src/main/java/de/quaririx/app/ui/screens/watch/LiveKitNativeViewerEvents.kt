package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track

/**
 * Hört auf die Raum-Ereignisse und reicht jedes an den Ereignis-Sammler weiter.
 */
internal suspend fun liveKitNativeViewerEvents(
    room: Room,
    roomName: String,
    t0: Long,
    gemeldeteGaeste: MutableMap<String, RemoteVideoTrack>,
    onGuestCamRemoved: (String) -> Unit,
    onError: (LiveKitViewerErrorInfo) -> Unit,
    bildschirmMelden: State<((Boolean) -> Unit)?>,
    sprecherMelden: State<((Boolean) -> Unit)?>,
    lageMelden: State<((SpielLage) -> Unit)?>,
    gastTonAktuell: State<String>,
    wiedergabeAktuell: State<Boolean>,
    tonStummAktuell: State<Boolean>,
    sperreAusnahmeAktuell: State<Boolean>,
    onGuestCamAdded: (String, RemoteVideoTrack) -> Unit,
    weltTrack: MutableState<RemoteVideoTrack?>,
    onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit,
    currentTrack: MutableState<RemoteVideoTrack?>,
    mainSource: MutableState<Track.Source?>,
    trackBound: MutableState<Boolean>,
    kameraMelden: State<((Boolean) -> Unit)?>,
    camTrack: MutableState<RemoteVideoTrack?>,
    onTtff: (Long) -> Unit,
    ttffMs: MutableState<Long?>,
    renderer: MutableState<TextureViewRenderer?>,
    erstesBildMelden: State<(() -> Unit)?>,
    pendingTrack: MutableState<RemoteVideoTrack?>,
    state: MutableState<LKState>,
    errorMsg: MutableState<String?>,
) {
    // Collects until the flow ends or the coroutine is cancelled, so this call suspends for the
    // whole viewing session. A single collector instance handles every event. Callbacks and
    // settings are passed as State holders rather than plain values, so the collector can read
    // whatever value is current when each event arrives. Switching a callback or a sound setting
    // therefore needs no restart of this collection.
    room.events.events.collect(
        LiveKitNativeViewerEventCollector(
            roomName = roomName,
            t0 = t0,
            gemeldeteGaeste = gemeldeteGaeste,
            onGuestCamRemoved = onGuestCamRemoved,
            onError = onError,
            bildschirmMelden = bildschirmMelden,
            sprecherMelden = sprecherMelden,
            room = room,
            lageMelden = lageMelden,
            gastTonAktuell = gastTonAktuell,
            wiedergabeAktuell = wiedergabeAktuell,
            tonStummAktuell = tonStummAktuell,
            sperreAusnahmeAktuell = sperreAusnahmeAktuell,
            onGuestCamAdded = onGuestCamAdded,
            weltTrack = weltTrack,
            onRealityTracks = onRealityTracks,
            currentTrack = currentTrack,
            mainSource = mainSource,
            trackBound = trackBound,
            kameraMelden = kameraMelden,
            camTrack = camTrack,
            onTtff = onTtff,
            ttffMs = ttffMs,
            renderer = renderer,
            erstesBildMelden = erstesBildMelden,
            pendingTrack = pendingTrack,
            state = state,
            errorMsg = errorMsg,
        ),
    )
}
