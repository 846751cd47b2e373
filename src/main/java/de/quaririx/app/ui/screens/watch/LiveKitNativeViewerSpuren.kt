/*
 * Routes a LiveKit room's remote tracks to the viewer: the main video goes to a renderer or waits
 * as a pending track, a displaced camera moves to a camera slot, guest and reality tracks are
 * passed to callbacks, and each remote audio track is switched on or off. The state arrives as
 * Compose State or MutableState holders, so every helper reads and writes the same values its
 * caller holds. setzeHauptspur is the central path, and it calls meldeKamera, bindTrack and
 * meldeReality in that order. selbstcheckMelden only reads this state and reports a snapshot with
 * two repair actions.
 */
package de.quaririx.app.ui.screens.watch

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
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
 * kommt als State/MutableState herein; der Zuschauer selbst ruft sie über seine lokalen Hüllen auf.
 */

private const val TAG = "LKViewer"

/**
 * Reduces an identity to the key used for guest audio matching. It trims, strips surrounding
 * quotes, lowercases and removes one guest-cam prefix. For example, `"Guest_Cam_X1 "` with its
 * quotes becomes `guest_cam_x1 ` after lowercasing, then `x1 `, and finally `x1`. A null identity
 * gives an empty key.
 */
fun guestAudioIdentityKey(identity: String?): String {
    val normalisiert = identity?.trim()?.trim('"')?.lowercase(Locale.ROOT) ?: ""
    val prefix = listOf("ct_guest_cam_", "guest_cam_").firstOrNull { normalisiert.startsWith(it) }
    return (if (prefix != null) normalisiert.removePrefix(prefix) else normalisiert).trim()
}

// In an object, because LiveKitViewerDisposable.kt keeps a file-private twin at package level.
internal object LiveKitGastKennung {
    /**
     * This check is case-sensitive and does not trim, unlike guestAudioIdentityKey.
     */
    fun isGuestCamIdentity(identity: String): Boolean =
        identity.startsWith("guest_cam_") || identity.startsWith("ct_guest_cam_")
}

/**
 * Only the exact pair matches: the identity, lowercased but not trimmed, must be the reality
 * prefix followed by the trimmed, lowercased room name. For example, room " Abc" and identity
 * "LK_Guest_Reality_abc" give true.
 */
internal fun isRealityWelt(roomName: String, identity: String): Boolean {
    val klein = identity.lowercase(Locale.ROOT)
    return klein.startsWith("lk_guest_reality_") &&
        klein.removePrefix("lk_guest_reality_") == roomName.trim().lowercase(Locale.ROOT)
}

internal fun shouldEnableRemoteAudio(
    gastTonAktuell: State<String?>,
    wiedergabeAktuell: State<Boolean>,
    tonStummAktuell: State<Boolean>,
    sperreAusnahmeAktuell: State<Boolean>,
    identity: String,
): Boolean {
    // Both sides pass through the same key, so "guest_cam_x1" and "x1" count as the same guest. A
    // blank policy never marks a track as guest audio.
    val gastKey = guestAudioIdentityKey(gastTonAktuell.value)
    val spurKey = guestAudioIdentityKey(identity)
    val istGastTon = gastKey.isNotBlank() && gastKey == spurKey
    return GastTonSperre.raumTonAn(
        wiedergabeAktuell.value,
        tonStummAktuell.value,
        istGastTon,
        GastTonSperre.aktiv.value,
        sperreAusnahmeAktuell.value,
    )
}

internal fun applyRemoteAudioState(
    policyT: State<String?>,
    wiedergabeT: State<Boolean>,
    stummT: State<Boolean>,
    sperreT: State<Boolean>,
    track: RemoteAudioTrack?,
    tag: String,
) {
    // A null track, such as a publication whose track has not arrived yet, is left alone.
    if (track != null) {
        track.enabled = shouldEnableRemoteAudio(policyT, wiedergabeT, stummT, sperreT, tag)
    }
}

internal fun bindTrack(
    roomName: String,
    currentTrackState: MutableState<RemoteVideoTrack?>,
    trackBoundState: MutableState<Boolean>,
    erstesBildMelden: State<() -> Unit>,
    track: RemoteVideoTrack,
    r: TextureViewRenderer,
) {
    var currentTrack by currentTrackState
    var trackBound by trackBoundState
    // Rebinding the track that is already bound returns early, so repeated events do not stack
    // renderers or first-frame listeners.
    if (trackBound && currentTrack == track) return
    // The previous track is detached first, so the renderer never receives frames from two tracks.
    currentTrack?.removeRenderer(r)
    trackBound = false
    currentTrack = track
    track.addRenderer(r)
    trackBound = true
    Log.i(TAG, "[$roomName] bindTrack OK")
    // A second sink is attached only to catch the first frame. onFrame can be called off the main
    // thread, so the flag is atomic and the report is posted to the main looper.
    val erstesBildGemeldet = AtomicBoolean(false)
    val handler = Handler(Looper.getMainLooper())
    val lauscher = object : VideoSink {
        override fun onFrame(frame: VideoFrame) {
            // Nur das erste Bild melden, danach den Lauscher wieder abhängen
            if (!erstesBildGemeldet.compareAndSet(false, true)) return
            handler.post {
                track.removeRenderer(this)
                // The delegate reads the state at post time. A track that was replaced before its
                // first frame arrived therefore removes its listener without reporting.
                if (currentTrack == track) erstesBildMelden.value()
            }
        }
    }
    track.addRenderer(lauscher)
}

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
    // Only a new or changed track is stored and logged. The callback still fires for every report,
    // including repeats.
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
    var camTrack by camTrackState
    // Repeating the same value is ignored. A null value clears the camera slot and is still passed
    // to kameraMelden.
    if (camTrack == track) return
    camTrack = track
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
    val currentTrack by currentTrackState
    val weltTrack by weltTrackState
    // Both tracks are registered when present. The callback then gets the current values, and
    // either one may be null.
    currentTrack?.let { GastSpurEgl.merke(it, room) }
    weltTrack?.let { GastSpurEgl.merke(it, room) }
    onRealityTracks(currentTrack, weltTrack)
}

internal fun meldeKameraLage(room: Room, lageMelden: State<(String?) -> Unit>) {
    // The host is the first remote participant whose identity starts with "host_". If there is no
    // host or the attribute is absent, null is reported.
    val host = room.remoteParticipants.values.firstOrNull {
        (it.identity?.value ?: "").startsWith("host_")
    }
    lageMelden.value(host?.attributes?.get("wb_cam_lage"))
}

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
    var mainSource by mainSourceState
    var currentTrack by currentTrackState
    val camTrack by camTrackState
    var ttffMs by ttffMsState
    val renderer by rendererState
    var pendingTrack by pendingTrackState
    var state by stateState
    val weltTrack by weltTrackState
    val istBildschirm = source == Track.Source.SCREEN_SHARE
    // Bildschirm ersetzt die Kamera im Hauptbild: alte Kamera ins Kamerafeld
    if (istBildschirm && mainSource == Track.Source.CAMERA) {
        val alteSpur = currentTrack
        if (alteSpur != null && alteSpur != track) {
            meldeKamera(kameraMelden, camTrackState, room, alteSpur)
        }
    }
    // If the new main track is the one in the camera slot, the slot is cleared so the same track
    // is not shown twice.
    if (camTrack == track) {
        meldeKamera(kameraMelden, camTrackState, room, null)
    }
    // The time to first track is taken only once, while ttffMsState is still null. For example, t0
    // = 1000 and a current time of 1850 report 850.
    if (ttffMs == null) {
        val ttff = System.currentTimeMillis() - t0
        ttffMs = ttff
        onTtff(ttff)
    }
    mainSource = source
    bildschirmMelden.value(istBildschirm)
    val r = renderer
    // With a renderer, the track is bound now and the state becomes PLAYING. Without one, the
    // track is kept as both current and pending, and the state is left unchanged.
    if (r != null) {
        bindTrack(roomName, currentTrackState, trackBoundState, erstesBildMelden, track, r)
        pendingTrack = null
        state = LKState.PLAYING
        Log.i(TAG, "[$roomName] PLAYING (sofort, $grund) Quelle=$source")
    } else {
        currentTrack = track
        pendingTrack = track
        Log.i(TAG, "[$roomName] $grund \u2192 pendingTrack (Quelle=$source)")
    }
    // The reality pair is refreshed only once a world track is known, and it uses the current
    // track that was just set.
    if (weltTrack != null) {
        meldeReality(onRealityTracks, currentTrackState, room, weltTrackState)
    }
}

internal fun selbstcheckMelden(
    room: Room,
    selbstcheckIch: Any,
    roomName: String,
    stateT: State<LKState>,
    currentTrackT: State<RemoteVideoTrack?>,
    gastTonAktuell: State<String?>,
    wiedergabeAktuell: State<Boolean>,
    tonStummAktuell: State<Boolean>,
    sperreAusnahmeAktuell: State<Boolean>,
    neuAnlaufState: MutableIntState,
) {
    val state by stateT
    val currentTrack by currentTrackT
    var neuAnlauf by neuAnlaufState
    var hostTonDa = false
    var hostTonSpur = false
    var hostTonAn = false
    var hostIdentity = ""
    for (participant in room.remoteParticipants.values) {
        val identity = participant.identity?.value ?: ""
        // Any participant that is not a guest cam, not this room's reality world and not a viewer
        // counts as the host.
        if (!isGuestCamIdentity(identity) && !isRealityWelt(roomName, identity) && !identity.startsWith("viewer_")) {
            for (publication in participant.trackPublications.values) {
                // A muted publication is skipped. hostTonDa means an unmuted audio publication
                // exists, hostTonSpur means its track is present as a RemoteAudioTrack, and
                // hostTonAn means that track is enabled. When several match, the last participant
                // scanned sets hostIdentity.
                if (publication.kind == Track.Kind.AUDIO && !publication.muted) {
                    val track = publication.track as? RemoteAudioTrack
                    if (track != null) {
                        hostTonSpur = true
                        if (track.enabled) {
                            hostTonAn = true
                        }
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
            state == LKState.PLAYING && currentTrack != null,
            shouldEnableRemoteAudio(gastTonAktuell, wiedergabeAktuell, tonStummAktuell, sperreAusnahmeAktuell, hostIdentity),
            hostTonDa,
            hostTonSpur,
            hostTonAn,
            { neuAnlauf++ },
            {
                // This repair action covers every participant, guests included. It subscribes any
                // audio publication that is not yet subscribed, then applies the enable rule
                // again.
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
