/*
 * Shows a LiveKit room's host video natively in Compose, with one Room per token, room name,
 * server and restart counter, connected inside a LaunchedEffect that first starts an event
 * collector, then connects, then sweeps the tracks already published. Room events and the sweep
 * sort each remote video track into guest camera, reality world track, camera field or main
 * picture, and give each audio track the current sound settings. The chosen main track is bound to
 * a TextureViewRenderer inside an AndroidView once both exist, which moves the state to PLAYING,
 * and overlays cover the picture in every other state. On disposal the renderer is detached, all
 * reported guests are reported gone and the room is disconnected and released.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.GastTonSperre
import de.quaririx.app.streaming.LiveKitIce
import de.quaririx.app.streaming.ZuschauerTon
import de.quaririx.app.trax.AppTonMelder
import de.quaririx.app.ui.screens.watch.LiveKitGastKennung.isGuestCamIdentity
import io.livekit.android.LiveKit
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livekit.org.webrtc.RendererCommon

/**
 * Log tag used by every message this viewer writes.
 */
private const val TAG = "LKViewer"

/**
 * LiveKit-Zuschauer innerhalb der App **ohne** WebView.
 *
 * Verbindet per LiveKit Android SDK direkt mit dem LiveKit-Server und zeigt
 * den Video-Track über [TextureViewRenderer].
 *
 * @param token LiveKit-JWT
 * @param roomName Raum-Name für Logs
 * @param serverUrl LiveKit-WS-URL
 * @param onErstesBild Callback wenn der erste Video-Frame rendert
 * @param onError Callback bei Fehler
 */

@Suppress("LongParameterList")
@Composable
fun LiveKitNativeViewer(
    token: String,
    roomName: String,
    modifier: Modifier = Modifier,
    serverUrl: String = de.quaririx.app.data.remote.server("wss://media-host.example/livekit"),
    tonStumm: Boolean = false,
    gastTon: String? = null,
    wiedergabe: Boolean = true,
    onTtff: (Long) -> Unit = {},
    onErstesBild: () -> Unit = {},
    onError: (String) -> Unit = {},
    onGuestCamAdded: (String, RemoteVideoTrack) -> Unit = { _, _ -> },
    onGuestCamRemoved: (String) -> Unit = {},
    onKamera: (RemoteVideoTrack?) -> Unit = {},
    onBildschirm: (Boolean) -> Unit = {},
    onLage: (String?) -> Unit = {},
    onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit = { _, _ -> },
    onSprecher: (List<String>) -> Unit = {},
    sperreAusnahme: Boolean = false,
    showTtff: Boolean = true,
    onClub: (RemoteVideoTrack?, Room) -> Unit = { _, _ -> },
) {
    // Each callback is wrapped in an updated state, so the long-running coroutines below call the
    // newest lambda from the caller without being restarted.
    val context = LocalContext.current
    val sprecherMelden = rememberUpdatedState(onSprecher)
    val erstesBildMelden = rememberUpdatedState(onErstesBild)
    val kameraMelden = rememberUpdatedState(onKamera)
    val bildschirmMelden = rememberUpdatedState(onBildschirm)
    val lageMelden = rememberUpdatedState(onLage)
    val fehlerMelden = rememberUpdatedState(onError)
    val gastNeuMelden = rememberUpdatedState(onGuestCamAdded)
    val gastWegMelden = rememberUpdatedState(onGuestCamRemoved)
    val ttffMelden = rememberUpdatedState(onTtff)
    val realityMelden = rememberUpdatedState(onRealityTracks)

    // State objects are kept next to their delegated vars because the helpers below receive and
    // write the State itself, while the local code reads and writes through the var.
    val stateState = remember { mutableStateOf(LKState.CONNECTING) }
    var state by stateState
    var errorMsg by remember { mutableStateOf<String?>(null) }
    val ttffMsState = remember { mutableStateOf<Long?>(null) }
    var ttffMs by ttffMsState
    // Reset to 0 whenever room name, server or token change. Its value is a key of the room below,
    // so any new value written to it creates a fresh Room. Here it is handed only to
    // selbstcheckMelden.
    val neuAnlaufState = remember(roomName, serverUrl, token) { mutableIntStateOf(0) }
    val neuAnlauf by neuAnlaufState

    // Neuer Raum bei neuem Token/Raum/Server oder einem angeforderten Neuanlauf
    val room = remember(serverUrl, roomName, token, neuAnlauf) {
        // Built on the application context with the viewer sound overrides, and metrics are
        // switched off before any connect is made.
        LiveKit.create(
            context.applicationContext,
            overrides = ZuschauerTon.zuschauerOverrides(context.applicationContext),
        ).also { it.enableMetrics = false }
    }
    // Remembered per room, so each new room starts with the focus window open.
    var traxFokusFenster by remember(room) { mutableStateOf(true) }

    // Keyed on whether the state is CONNECTING. While connecting, the window is held open. Once
    // the state leaves CONNECTING it stays open another 5000 ms and then closes, and a return to
    // CONNECTING restarts the effect, which cancels the pending delay.
    LaunchedEffect(room, state == LKState.CONNECTING) {
        if (state == LKState.CONNECTING) {
            traxFokusFenster = true
        } else {
            delay(5000)
            traxFokusFenster = false
        }
    }

    // Guest sound is blocked only when the global lock is on and this viewer is not exempted.
    // Playback is reported as audible only if it is also playing and not muted.
    val gastTonGesperrt by GastTonSperre.aktiv.collectAsState()
    val tonGesperrt = gastTonGesperrt && !sperreAusnahme
    AppTonMelder(wiedergabe && !tonStumm && !tonGesperrt, traxFokusFenster)

    val currentTrackState = remember { mutableStateOf<RemoteVideoTrack?>(null) }
    var currentTrack by currentTrackState
    val pendingTrackState = remember { mutableStateOf<RemoteVideoTrack?>(null) }
    var pendingTrack by pendingTrackState
    val rendererState = remember { mutableStateOf<TextureViewRenderer?>(null) }
    var renderer by rendererState
    val trackBoundState = remember { mutableStateOf(false) }
    var trackBound by trackBoundState

    val clubMelden = rememberUpdatedState(onClub)
    // Hands the current main track, or null, to the caller together with the room each time either
    // of them changes.
    LaunchedEffect(currentTrack, room) {
        clubMelden.value(currentTrack, room)
    }

    val mainSourceState = remember { mutableStateOf<Track.Source?>(null) }
    var mainSource by mainSourceState
    val camTrackState = remember { mutableStateOf<RemoteVideoTrack?>(null) }
    val camTrack by camTrackState
    // Unlike the other track slots, this one is keyed on room, so a new room starts with no world
    // track.
    val weltTrackState = remember(room) { mutableStateOf<RemoteVideoTrack?>(null) }
    var weltTrack by weltTrackState

    // Logs once when the room name changes or the viewer leaves the composition.
    DisposableEffect(roomName) {
        onDispose {
            Log.i(TAG, "[$roomName] Viewer verlassen")
        }
    }

    val visibility = remember { ComposeVisibility() }
    // Guest camera tracks already reported, keyed by identity. A fresh map per room lets disposal
    // report every guest as removed.
    val gemeldeteGaeste = remember(room) { mutableMapOf<String, RemoteVideoTrack>() }

    val tonStummAktuell = rememberUpdatedState(tonStumm)
    val wiedergabeAktuell = rememberUpdatedState(wiedergabe)
    val gastTonAktuell = rememberUpdatedState(gastTon)
    val sperreAusnahmeAktuell = rememberUpdatedState(sperreAusnahme)

    // Eigene Kennung für die Selbstcheck-Meldungen dieses Viewers
    val selbstcheckIch = remember { Any() }

    // Shadows the two-argument isRealityWelt and fixes its room argument to this viewer's
    // roomName.
    fun isRealityWelt(identity: String): Boolean {
        return isRealityWelt(roomName, identity)
    }

    // Passes the updated states, not their values, so each call reads the newest sound settings.
    fun applyRemoteAudioState(track: RemoteAudioTrack?, identity: String) {
        applyRemoteAudioState(gastTonAktuell, wiedergabeAktuell, tonStummAktuell, sperreAusnahmeAktuell, track, identity)
    }

    // Walks every audio publication of every remote participant. A missing identity becomes an
    // empty string, and an unsubscribed publication hands null as its track.
    fun alleTonSpurenAnwenden() {
        for (participant in room.remoteParticipants.values) {
            val identity = participant.identity?.value ?: ""
            for (publication in participant.trackPublications.values) {
                if (publication.kind == Track.Kind.AUDIO) {
                    applyRemoteAudioState(publication.track as? RemoteAudioTrack, identity)
                }
            }
        }
    }

    // The bodies of these helpers live at file level in LiveKitNativeViewerSpuren.kt, shared with
    // RoomEventCollector and liveKitNativeViewerRescan; here they get this viewer's state.
    fun bindTrack(track: RemoteVideoTrack, r: TextureViewRenderer) {
        // Receives the current-track and bound-flag states plus the first-frame callback, so
        // binding can mark the track as shown.
        bindTrack(roomName, currentTrackState, trackBoundState, erstesBildMelden, track, r)
    }

    fun meldeGast(identity: String, track: RemoteVideoTrack, via: String) {
        // Scoped to this room's map of reported guests, so reports stay tied to the room they came
        // from.
        meldeGast(room, gemeldeteGaeste, roomName, gastNeuMelden.value, identity, track, via)
    }

    fun meldeKamera(track: RemoteVideoTrack?) {
        // Writes the camera slot and notifies the caller with the same track.
        meldeKamera(kameraMelden, camTrackState, room, track)
    }

    fun meldeReality() {
        // Passes the current main track and the world track slot, so both are reported together.
        meldeReality(realityMelden.value, currentTrackState, room, weltTrackState)
    }

    // Needs nearly all of the viewer's state, because switching the main picture touches the
    // source, the track slots, the bound flag, the TTFF value, the renderer, the pending track and
    // the state. The start time lets it measure the time to first frame.
    fun setzeHauptspur(track: RemoteVideoTrack, source: Track.Source, start: Long, via: String) {
        setzeHauptspur(
            ttffMelden.value, roomName, mainSourceState, currentTrackState, camTrackState, room, trackBoundState,
            ttffMsState, rendererState, pendingTrackState, stateState, weltTrackState, realityMelden.value,
            bildschirmMelden, start,
            track, source, kameraMelden, erstesBildMelden, via,
        )
    }

    // Reports this viewer's room, state, current track and sound settings under its own identity
    // object.
    fun selbstcheckMelden() {
        selbstcheckMelden(
            room, selbstcheckIch, roomName, stateState, currentTrackState, gastTonAktuell, wiedergabeAktuell,
            tonStummAktuell, sperreAusnahmeAktuell, neuAnlaufState,
        )
    }

    // Runs once per room and is cancelled when the room changes or the viewer leaves. It first
    // clears everything left over from the previous room and tells the caller that there is no
    // camera, no screen share and no location.
    LaunchedEffect(room) {
        fun meldeKameraLage() {
            meldeKameraLage(room, lageMelden)
        }

        state = LKState.CONNECTING
        errorMsg = null
        ttffMs = null
        currentTrack = null
        pendingTrack = null
        trackBound = false
        mainSource = null
        meldeKamera(null)
        bildschirmMelden.value(false)
        lageMelden.value(null)

        // Start time of this connect attempt, passed to setzeHauptspur for the time to first
        // frame.
        val start = System.currentTimeMillis()
        try {
            // The collector is launched before connecting, so events raised during the connect are
            // handled too. It collects until the coroutine is cancelled, for the whole viewing
            // session; the callbacks are read through their updated states, so switching a
            // callback or a sound setting needs no restart of this collection.
            launch(Dispatchers.Main) {
                room.events.events.collect { event ->
                    when (event) {
                        is RoomEvent.TrackSubscribed -> {
                            // A participant without an identity is handled as an empty string,
                            // which then matches neither guest nor reality.
                            val identity = event.participant.identity?.value ?: ""
                            val track = event.track
                            // Checked in order, so a track from a guest identity is never used as
                            // the world or host track, even if the identity would also count as a
                            // reality world.
                            if (track is RemoteVideoTrack && isGuestCamIdentity(identity)) {
                                meldeGast(identity, track, "TrackSubscribed")
                            } else if (track is RemoteVideoTrack && isRealityWelt(identity)) {
                                weltTrack = track
                                meldeReality()
                            } else if (track is RemoteVideoTrack) {
                                // The published source, together with what is main now and whether
                                // a main track is already set or bound, decides where this host
                                // track goes.
                                val source = event.publication.source
                                when (
                                    hostSpurZiel(
                                        source == Track.Source.SCREEN_SHARE,
                                        source == Track.Source.CAMERA,
                                        mainSource == Track.Source.SCREEN_SHARE,
                                        mainSource == Track.Source.CAMERA,
                                        trackBound || currentTrack != null,
                                    )
                                ) {
                                    // The outcome keeping the old main track and the outcome
                                    // moving it into the field are both handled here by
                                    // setzeHauptspur.
                                    HostSpurZiel.KAMERAFELD -> meldeKamera(track)
                                    HostSpurZiel.HAUPTBILD, HostSpurZiel.HAUPTBILD_ALTE_INS_FELD ->
                                        setzeHauptspur(track, source, start, "TrackSubscribed")
                                    HostSpurZiel.IGNORIEREN -> Unit
                                }
                            } else if (track is RemoteAudioTrack) {
                                applyRemoteAudioState(track, identity)
                            }
                        }

                        is RoomEvent.TrackUnsubscribed -> {
                            // Each slot is compared on its own, so one ended track clears every
                            // place it occupied.
                            val identity = event.participant.identity?.value ?: ""
                            val track = event.track
                            if (track is RemoteVideoTrack) {
                                // A guest is dropped only if the ended track is the one reported
                                // for that identity, so a newer track for the same guest is kept.
                                if (gemeldeteGaeste[identity] == track) {
                                    gemeldeteGaeste.remove(identity)
                                    gastWegMelden.value(identity)
                                }
                                if (weltTrack == track) {
                                    weltTrack = null
                                    meldeReality()
                                }
                                if (camTrack == track) {
                                    meldeKamera(null)
                                }
                                // A pending track that ends before a renderer exists must not be
                                // bound later.
                                if (pendingTrack == track) {
                                    pendingTrack = null
                                }
                                if (currentTrack == track) {
                                    // The renderer is detached before the slot is cleared, so the
                                    // ended track stops drawing into the view, and clearing the
                                    // bound flag lets the next main track be bound.
                                    renderer?.let { track.removeRenderer(it) }
                                    currentTrack = null
                                    trackBound = false
                                    val kamera = camTrack
                                    if (mainSource == Track.Source.SCREEN_SHARE && kamera != null) {
                                        // Host ends the screen share: the camera moves into the main picture.
                                        setzeHauptspur(kamera, Track.Source.CAMERA, start, "Bildschirm-Ende")
                                    } else {
                                        // With no camera to take over, a screen share end is still
                                        // reported, and the main source is cleared so the next
                                        // host track is judged as if none were main.
                                        if (mainSource == Track.Source.SCREEN_SHARE) bildschirmMelden.value(false)
                                        mainSource = null
                                        // Black, not the ended track's last frame, until another host track is main.
                                        if (state == LKState.PLAYING) state = LKState.CONNECTED
                                    }
                                }
                            }
                        }

                        is RoomEvent.ParticipantAttributesChanged -> meldeKameraLage()

                        is RoomEvent.ActiveSpeakersChanged ->
                            sprecherMelden.value(event.speakers.mapNotNull { it.identity?.value })

                        is RoomEvent.Disconnected -> {
                            // Any disconnect ends the session with the error overlay. The caller
                            // gets the event's error message, or "Fehler" if it has none.
                            state = LKState.ERROR
                            errorMsg = AppTexte.s(R.string.lk_native_viewer_connection_error)
                            fehlerMelden.value(event.error?.message ?: "Fehler")
                        }

                        else -> Unit
                    }
                }
            }

            // Throws on failure, which the generic catch below turns into the error state.
            LiveKitIce.connectRelay(room, serverUrl, token, true)

            // Reports the initial location once after connecting, even if no attribute change
            // event ever arrives.
            meldeKameraLage()
            // Applies the sound settings to every audio track already present at connect time.
            for (participant in room.remoteParticipants.values) {
                val identity = participant.identity?.value ?: ""
                for (publication in participant.trackPublications.values) {
                    if (publication.kind == Track.Kind.AUDIO) {
                        applyRemoteAudioState(publication.track as? RemoteAudioTrack, identity)
                    }
                }
            }

            // Bereits veröffentlichte Spuren sofort übernehmen
            if (!trackBound) {
                // Sorts the already published video tracks the same way as TrackSubscribed does,
                // unless a track has been bound already.
                for (participant in room.remoteParticipants.values) {
                    val identity = participant.identity?.value ?: ""
                    for (publication in participant.trackPublications.values) {
                        val track = publication.track
                        if (track is RemoteVideoTrack && isGuestCamIdentity(identity)) {
                            meldeGast(identity, track, "Sofort-Check")
                        } else if (track is RemoteVideoTrack && isRealityWelt(identity)) {
                            weltTrack = track
                            meldeReality()
                        } else {
                            if (track is RemoteVideoTrack && !isGuestCamIdentity(identity)) {
                                val source = publication.source
                                when (
                                    hostSpurZiel(
                                        source == Track.Source.SCREEN_SHARE,
                                        source == Track.Source.CAMERA,
                                        mainSource == Track.Source.SCREEN_SHARE,
                                        mainSource == Track.Source.CAMERA,
                                        trackBound || currentTrack != null,
                                    )
                                ) {
                                    HostSpurZiel.KAMERAFELD -> meldeKamera(track)
                                    HostSpurZiel.HAUPTBILD, HostSpurZiel.HAUPTBILD_ALTE_INS_FELD ->
                                        setzeHauptspur(track, source, start, "Sofort-Check")
                                    HostSpurZiel.IGNORIEREN -> Unit
                                }
                            }
                            // Only publications that are not from a guest or reality identity
                            // reach this audio step, and those had their sound applied just above
                            // too.
                            if (publication.kind == Track.Kind.AUDIO) {
                                applyRemoteAudioState(publication.track as? RemoteAudioTrack, identity)
                            }
                        }
                    }
                }
            }

            // Moves on only from CONNECTING, so a PLAYING or ERROR state reached during the
            // connect is kept.
            if (state == LKState.CONNECTING) {
                state = LKState.CONNECTED
            }

            // Sends a self-check every 2000 ms for as long as this room's effect runs. It is
            // cancelled together with the effect.
            launch(Dispatchers.Main) {
                while (true) {
                    selbstcheckMelden()
                    delay(2000)
                }
            }

            // Waits 2000 plus 6000 ms, 8 s in all, after the sweep. If no track is playing by then
            // and no error was set, the viewer switches to the no-stream error.
            delay(2000)
            delay(6000)
            if (state != LKState.PLAYING && state != LKState.ERROR) {
                state = LKState.ERROR
                errorMsg = AppTexte.s(R.string.lk_native_viewer_no_stream)
                fehlerMelden.value("Timeout: kein Video-Track in 8s")
                Log.w(TAG, "[$roomName] Timeout nach 8s \u2192 WebView fallback")
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a room change or leaving the screen ends the effect
            // instead of showing an error.
            throw e
        } catch (e: Exception) {
            // Any other failure, such as a connect exception, shows the error overlay with the
            // exception text and passes the same text to the caller, or "Fehler" if there is none.
            state = LKState.ERROR
            errorMsg = AppTexte.s(R.string.lk_native_viewer_error, e.message.orEmpty())
            fehlerMelden.value(e.message ?: "Fehler")
            Log.e(TAG, "[$roomName] Connect exception: ${e.message}")
        }
    }

    // Restarts whenever a sound input changes. By then the updated states already hold the new
    // values, so every audio track is set again.
    LaunchedEffect(room, wiedergabe, tonStumm, gastTon, sperreAusnahme) {
        alleTonSpurenAnwenden()
    }

    // Every emission of the lock reapplies all sound settings from their current values, and the
    // emitted value itself is ignored.
    LaunchedEffect(room) {
        // The emitted value is ignored. Every emission reapplies all sound settings from their
        // current values.
        GastTonSperre.aktiv.collect {
            alleTonSpurenAnwenden()
        }
    }

    // Runs when the room changes or the viewer leaves. It detaches the renderer, reports each
    // guest gone, clears the track slots and then disconnects and releases the room, in that
    // order.
    DisposableEffect(room) {
        onDispose {
            val r = renderer
            if (r != null) {
                currentTrack?.removeRenderer(r)
            }
            for (identity in gemeldeteGaeste.keys) {
                gastWegMelden.value(identity)
            }
            gemeldeteGaeste.clear()
            currentTrack = null
            pendingTrack = null
            trackBound = false
            room.disconnect()
            room.release()
        }
    }

    // A screen share is fitted whole inside the view. Camera pictures fill the view and may be
    // cropped.
    val scalingType = if (mainSource == Track.Source.SCREEN_SHARE) {
        RendererCommon.ScalingType.SCALE_ASPECT_FIT
    } else {
        RendererCommon.ScalingType.SCALE_ASPECT_FILL
    }

    Box(
        modifier = modifier.background(Color.Black),
    ) {
        // Keyed on room, so a new room gets a new TextureViewRenderer initialised for that room,
        // and the old view goes through onRelease.
        key(room) {
            AndroidView(
                factory = { ctx ->
                    val r = TextureViewRenderer(ctx)
                    room.initVideoRenderer(r)
                    r.setScalingType(scalingType)
                    r.setEnableHardwareScaler(true)
                    r.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    renderer = r

                    val anzeigen = pendingTrack ?: currentTrack
                    if (anzeigen != null && !trackBound) {
                        // Covers a track that was chosen before the view existed. Whether the
                        // track was pending or already current, binding it here moves the state to
                        // PLAYING.
                        bindTrack(anzeigen, r)
                        state = LKState.PLAYING
                        pendingTrack = null
                        Log.i(TAG, "[$roomName] PLAYING (renderer ready, pending track bound)")
                    }
                    r
                },
                modifier = Modifier.fillMaxSize(),
                onRelease = { r ->
                    try {
                        // Both steps are tried separately, so an error in detaching the track does
                        // not skip releasing the view.
                        currentTrack?.removeRenderer(r)
                    } catch (e: Exception) {
                    }
                    try {
                        // The shared renderer slot is cleared only if it still holds this view,
                        // since a newer view may already have been stored. Clearing the bound flag
                        // makes the next renderer bind again.
                        r.release()
                    } catch (e: Exception) {
                    }
                    if (renderer == r) renderer = null
                    trackBound = false
                },
                update = { r ->
                    r.setScalingType(scalingType)
                    r.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val anzeigen = pendingTrack ?: currentTrack
                    if (anzeigen != null && !trackBound) {
                        // Runs on recomposition when the state it reads changes. It reapplies the
                        // scaling and binds a track that arrived after the view was created.
                        bindTrack(anzeigen, r)
                        state = LKState.PLAYING
                        pendingTrack = null
                    }
                },
            )
        }

        // Opaque black in every state except PLAYING, so the renderer's last frame stays hidden
        // while connecting, waiting or failed.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(if (state == LKState.PLAYING) Color.Transparent else Color.Black),
            contentAlignment = Alignment.Center
        ) {
            // CONNECTING names the room, CONNECTED waits for a host track, and ERROR shows the
            // stored message.
            when (state) {
                LKState.CONNECTING -> LKConnectingOverlay(
                    text = stringResource(R.string.lk_native_viewer_connecting_room, roomName)
                )

                LKState.CONNECTED ->
                    LKConnectingOverlay(text = stringResource(R.string.lk_native_viewer_connected_waiting))
                LKState.ERROR -> LKErrorOverlay(errorMsg)
                LKState.PLAYING -> Unit
            }
        }

        // The time to first frame is shown only while playing, when enabled and once it has been
        // measured.
        if (state == LKState.PLAYING && showTtff) {
            ttffMs?.let { ms ->
                Text(
                    text = "${ms}ms",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 56.dp, end = 12.dp),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 10.sp
                )
            }
        }
    }
}

/**
 * Spinner with a short text below it. Without an argument it uses the generic connecting text.
 */
@Composable
private fun LKConnectingOverlay(text: String = stringResource(R.string.lk_native_viewer_connecting)) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(
            modifier = Modifier.size(30.dp),
            color = Color(0xFF6C63FF),
            strokeWidth = 2.5.dp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = text,
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 11.sp
        )
    }
}

/**
 * Offline icon with the error text. A null text falls back to the generic connection error.
 */
@Composable
private fun LKErrorOverlay(text: String?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            imageVector = Icons.Filled.WifiOff,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = Color.White.copy(alpha = 0.45f)
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = text ?: stringResource(R.string.lk_native_viewer_connection_error),
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 12.sp
        )
    }
}
