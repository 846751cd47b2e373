package de.quaririx.app.ui.screens.watch

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.streaming.GastTonSperre
import de.quaririx.app.ui.screens.watch.LiveKitGastKennung.isGuestCamIdentity
import de.quaririx.app.streaming.SelbstcheckLk
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteTrackPublication
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import livekit.org.webrtc.VideoFrame
import livekit.org.webrtc.VideoSink
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/*
 * Die Spur-Helfer des LiveKit-Zuschauers (LiveKitNativeViewer) auf Dateiebene, für den
 * Ereignis-Sammler (RoomEventCollector) und den Nachscan (liveKitNativeViewerRescan). Der Zustand
 * kommt als State/MutableState herein statt aus den Variablen des Zuschauers.
 */

private const val TAG = "LKViewer"

// Normalises an identity for comparing guest audio. For example, "\"CT_GUEST_CAM_x1\"" becomes
// "x1", and null becomes "".
internal fun guestAudioIdentityKey(identity: String?): String {
    val normalisiert = identity?.trim()?.trim('"')?.lowercase(Locale.ROOT) ?: ""
    val prefix = listOf("ct_guest_cam_", "guest_cam_").firstOrNull { normalisiert.startsWith(it) }
    return (if (prefix != null) normalisiert.removePrefix(prefix) else normalisiert).trim()
}

// In an object, because LiveKitViewerDisposable.kt keeps a file-private twin at package level.
internal object LiveKitGastKennung {
    fun isGuestCamIdentity(identity: String): Boolean =
        identity.startsWith("guest_cam_") || identity.startsWith("ct_guest_cam_")
}

// Matches only the reality feed of the room [roomName], ignoring case and surrounding spaces.
internal fun isRealityWelt(roomName: String, identity: String): Boolean {
    val klein = identity.lowercase(Locale.ROOT)
    return klein.startsWith("lk_guest_reality_") &&
        klein.removePrefix("lk_guest_reality_") == roomName.trim().lowercase(Locale.ROOT)
}

internal fun shouldEnableRemoteAudio(
    policyT: State<String?>,
    wiedergabeT: State<Boolean>,
    stummT: State<Boolean>,
    sperreT: State<Boolean>,
    identity: String,
): Boolean {
    val gastKey = guestAudioIdentityKey(policyT.value)
    val spurKey = guestAudioIdentityKey(identity)
    // A blank gastTon never marks a track as guest audio.
    val istGastTon = gastKey.isNotBlank() && gastKey == spurKey
    return GastTonSperre.raumTonAn(wiedergabeT.value, stummT.value, istGastTon, GastTonSperre.aktiv.value, sperreT.value)
}

internal fun applyRemoteAudioState(
    policyT: State<String?>,
    wiedergabeT: State<Boolean>,
    stummT: State<Boolean>,
    sperreT: State<Boolean>,
    track: RemoteAudioTrack?,
    tag: String,
) {
    if (track != null) {
        track.enabled = shouldEnableRemoteAudio(policyT, wiedergabeT, stummT, sperreT, tag)
    }
}

// onGuestCamAdded fires on every call; only a changed track is logged and stored.
internal fun meldeGast(
    room: Room,
    gemeldeteGaeste: MutableMap<String, RemoteVideoTrack>,
    roomName: String,
    onGuestCamAdded: (String, RemoteVideoTrack) -> Unit,
    identity: String,
    track: RemoteVideoTrack,
    via: String,
) {
    GastSpurEgl.merke(track, room)
    val vorher = gemeldeteGaeste[identity]
    if (vorher != track) {
        gemeldeteGaeste[identity] = track
        Log.i("GastSicht", "[$roomName] Gastspur $identity erkannt via $via (neu=${vorher == null})")
    }
    onGuestCamAdded(identity, track)
}

internal fun meldeKamera(
    kameraMelden: State<(RemoteVideoTrack?) -> Unit>,
    camTrackState: MutableState<RemoteVideoTrack?>,
    room: Room,
    track: RemoteVideoTrack?,
) {
    // Repeated calls with the same track, or with null twice, produce no callback.
    if (camTrackState.value == track) return
    camTrackState.value = track
    if (track != null) {
        GastSpurEgl.merke(track, room)
    }
    kameraMelden.value(track)
}

internal fun meldeReality(
    onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit,
    currentTrackState: State<RemoteVideoTrack?>,
    room: Room,
    weltTrackState: State<RemoteVideoTrack?>,
) {
    currentTrackState.value?.let { GastSpurEgl.merke(it, room) }
    weltTrackState.value?.let { GastSpurEgl.merke(it, room) }
    onRealityTracks(currentTrackState.value, weltTrackState.value)
}

// The first participant with a "host_" prefix supplies the camera layout; none reports null.
internal fun meldeKameraLage(room: Room, lageMelden: State<(String?) -> Unit>) {
    val host = room.remoteParticipants.values.firstOrNull {
        (it.identity?.value ?: "").startsWith("host_")
    }
    lageMelden.value(host?.attributes?.get(KAMERA_LAGE_ATTRIBUT))
}

// Binds the renderer to the track and reports the first frame once, on the main thread.
internal fun bindTrack(
    roomName: String,
    currentTrackState: MutableState<RemoteVideoTrack?>,
    trackBoundState: MutableState<Boolean>,
    erstesBildMelden: State<() -> Unit>,
    track: RemoteVideoTrack,
    r: TextureViewRenderer,
) {
    if (trackBoundState.value && currentTrackState.value == track) return
    currentTrackState.value?.removeRenderer(r)
    trackBoundState.value = false
    currentTrackState.value = track
    track.addRenderer(r)
    trackBoundState.value = true
    Log.i(TAG, "[$roomName] bindTrack OK")
    val erstesBildGemeldet = AtomicBoolean(false)
    val handler = Handler(Looper.getMainLooper())
    val lauscher = object : VideoSink {
        override fun onFrame(frame: VideoFrame) {
            if (!erstesBildGemeldet.compareAndSet(false, true)) return
            handler.post {
                track.removeRenderer(this)
                if (currentTrackState.value == track) erstesBildMelden.value()
            }
        }
    }
    track.addRenderer(lauscher)
}

// Sets the main picture, as LiveKitNativeViewer's own setzeHauptspur does.
internal fun setzeHauptspur(
    onTtff: (Long) -> Unit,
    roomName: String,
    mainSourceState: MutableState<Track.Source?>,
    currentTrackState: MutableState<RemoteVideoTrack?>,
    camTrackState: MutableState<RemoteVideoTrack?>,
    room: Room,
    trackBoundState: MutableState<Boolean>,
    ttffMsState: MutableState<Long?>,
    rendererState: State<TextureViewRenderer?>,
    pendingTrackState: MutableState<RemoteVideoTrack?>,
    stateState: MutableState<LKState>,
    weltTrackState: State<RemoteVideoTrack?>,
    onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit,
    bildschirmMelden: State<(Boolean) -> Unit>,
    t0: Long,
    track: RemoteVideoTrack,
    source: Track.Source,
    kameraMelden: State<(RemoteVideoTrack?) -> Unit>,
    erstesBildMelden: State<() -> Unit>,
    grund: String,
) {
    val istBildschirm = source == Track.Source.SCREEN_SHARE
    // Bildschirm ersetzt die Kamera im Hauptbild: alte Kamera ins Kamerafeld
    if (istBildschirm && mainSourceState.value == Track.Source.CAMERA) {
        val alteSpur = currentTrackState.value
        if (alteSpur != null && alteSpur != track) {
            meldeKamera(kameraMelden, camTrackState, room, alteSpur)
        }
    }
    if (camTrackState.value == track) {
        meldeKamera(kameraMelden, camTrackState, room, null)
    }
    if (ttffMsState.value == null) {
        val ttff = System.currentTimeMillis() - t0
        ttffMsState.value = ttff
        onTtff(ttff)
    }
    mainSourceState.value = source
    bildschirmMelden.value(istBildschirm)
    val r = rendererState.value
    if (r != null) {
        bindTrack(roomName, currentTrackState, trackBoundState, erstesBildMelden, track, r)
        pendingTrackState.value = null
        stateState.value = LKState.PLAYING
        Log.i(TAG, "[$roomName] PLAYING (sofort, $grund) Quelle=$source")
    } else {
        currentTrackState.value = track
        pendingTrackState.value = track
        Log.i(TAG, "[$roomName] $grund \u2192 pendingTrack (Quelle=$source)")
    }
    if (weltTrackState.value != null) {
        meldeReality(onRealityTracks, currentTrackState, room, weltTrackState)
    }
}

// Reports the host sound state of the room to SelbstcheckLk; the retry raises neuAnlauf.
internal fun selbstcheckMelden(
    room: Room,
    selbstcheckIch: Any,
    roomName: String,
    state: State<LKState>,
    currentTrack: State<RemoteVideoTrack?>,
    gastTonAktuell: State<String?>,
    wiedergabeAktuell: State<Boolean>,
    tonStummAktuell: State<Boolean>,
    sperreAusnahmeAktuell: State<Boolean>,
    neuAnlauf: MutableIntState,
) {
    var hostTonDa = false
    var hostTonSpur = false
    var hostTonAn = false
    var hostIdentity = ""
    for (participant in room.remoteParticipants.values) {
        val identity = participant.identity?.value ?: ""
        if (!isGuestCamIdentity(identity) && !isRealityWelt(roomName, identity) && !identity.startsWith("viewer_")) {
            for (publication in participant.trackPublications.values) {
                if (publication.kind == Track.Kind.AUDIO && !publication.muted) {
                    val track = publication.track as? RemoteAudioTrack
                    if (track != null) {
                        hostTonSpur = true
                        if (track.enabled) hostTonAn = true
                    }
                    hostTonDa = true
                    hostIdentity = identity
                }
            }
        }
    }
    SelbstcheckLk.melde(
        selbstcheckIch,
        SelbstcheckLk.Stand(
            roomName,
            room.state == Room.State.CONNECTED,
            state.value == LKState.PLAYING && currentTrack.value != null,
            shouldEnableRemoteAudio(gastTonAktuell, wiedergabeAktuell, tonStummAktuell, sperreAusnahmeAktuell, hostIdentity),
            hostTonDa,
            hostTonSpur,
            hostTonAn,
            { neuAnlauf.intValue++ },
            {
                for (participant in room.remoteParticipants.values) {
                    val identity = participant.identity?.value ?: ""
                    for (publication in participant.trackPublications.values) {
                        if (publication.kind == Track.Kind.AUDIO) {
                            val remotePublication = publication as? RemoteTrackPublication
                            if (remotePublication != null && !remotePublication.subscribed) {
                                remotePublication.setSubscribed(true)
                            }
                            applyRemoteAudioState(gastTonAktuell, wiedergabeAktuell, tonStummAktuell, sperreAusnahmeAktuell, publication.track as? RemoteAudioTrack, identity)
                        }
                    }
                }
            },
        ),
    )
}
