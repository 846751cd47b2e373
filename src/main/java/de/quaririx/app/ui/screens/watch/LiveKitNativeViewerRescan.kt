/*
 * Runs an endless polling loop for a LiveKit viewer that repairs state which event callbacks may
 * have missed. Every two seconds it reports a self-check, then scans the room's remote
 * participants in two passes. The first pass collects the world track and the guest-cam tracks.
 * The second pass collects the main participant's camera and screen-share tracks. Changes are
 * written to the shared MutableState holders and reported through callbacks, and reported guests
 * that were not seen in this pass are removed.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.watch.LiveKitGastKennung.isGuestCamIdentity
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track
import kotlinx.coroutines.delay

/**
 * Prüft alle zwei Sekunden, ob Spuren ankamen – auch wenn ein Ereignis
 * verlorenging. Inkl. Gast-Aufräumen.
 */
internal suspend fun liveKitNativeViewerRescan(
    room: Room,
    roomName: String,
    t0: Long,
    gemeldeteGaeste: MutableMap<String, RemoteVideoTrack>,
    selbstcheckIch: Any,
    state: MutableState<LKState>,
    currentTrack: MutableState<RemoteVideoTrack?>,
    gastTonAktuell: State<String?>,
    wiedergabeAktuell: State<Boolean>,
    tonStummAktuell: State<Boolean>,
    sperreAusnahmeAktuell: State<Boolean>,
    neuAnlauf: MutableIntState,
    onGuestCamAdded: (String, RemoteVideoTrack) -> Unit,
    weltTrack: MutableState<RemoteVideoTrack?>,
    onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit,
    onTtff: (Long) -> Unit,
    bildschirmMelden: State<(Boolean) -> Unit>,
    mainSource: MutableState<Track.Source?>,
    kameraMelden: State<(RemoteVideoTrack?) -> Unit>,
    camTrack: MutableState<RemoteVideoTrack?>,
    ttffMs: MutableState<Long?>,
    renderer: MutableState<TextureViewRenderer?>,
    trackBound: MutableState<Boolean>,
    erstesBildMelden: State<() -> Unit>,
    pendingTrack: MutableState<RemoteVideoTrack?>,
    onGuestCamRemoved: (String) -> Unit,
) {
    // The loop has no exit condition. It ends only when the calling coroutine is cancelled, which
    // takes effect at delay, or when an exception is thrown.
    while (true) {
        delay(2000)
        selbstcheckMelden(
            room, selbstcheckIch, roomName, state, currentTrack, gastTonAktuell, wiedergabeAktuell,
            tonStummAktuell, sperreAusnahmeAktuell, neuAnlauf,
        )
        // Holds only guest identities that have at least one subscribed video track in this pass.
        // A previously reported guest whose video is published but not subscribed is therefore
        // missing here and gets removed at the end.
        val gesehen = LinkedHashSet<String>()
        // Weltspur: zuerst jeden Welt-Teilnehmer vollständig durchsuchen,
        // erst DANN ggf. melden.
        var weltNeu: RemoteVideoTrack? = null
        // If there are several world participants or tracks, the last video track in iteration
        // order becomes weltNeu.
        for (p in room.remoteParticipants.values) {
            val identity = p.identity?.value.orEmpty()
            if (isRealityWelt(roomName, identity)) {
                for (pub in p.trackPublications.values) {
                    val t = pub.track as? RemoteVideoTrack
                    if (t != null) weltNeu = t
                }
                // Skips the guest check and the main-track pass for world participants, so their
                // video is never shown as a guest or a main image.
                continue
            }
            if (isGuestCamIdentity(identity)) {
                for (pub in p.trackPublications.values) {
                    val t = pub.track as? RemoteVideoTrack
                    if (t != null) {
                        gesehen += identity
                        // This is called on every pass for every subscribed guest track, not only
                        // when a track appears for the first time.
                        meldeGast(room, gemeldeteGaeste, roomName, onGuestCamAdded, identity, t, "Nachscan")
                    } else if (pub.kind == Track.Kind.VIDEO && pub.track == null) {
                        Log.i("GastSicht", "[$roomName] Gast $identity publiziert Video, aber Spur (noch) nicht abonniert")
                    }
                }
            }
        }
        // When the world track disappears, weltNeu stays null, so null is stored and reported
        // once. Later passes then match and report nothing.
        if (weltNeu != weltTrack.value) {
            weltTrack.value = weltNeu
            meldeReality(onRealityTracks, currentTrack, room, weltTrack)
        }
        var scrn: RemoteVideoTrack? = null
        var cam: RemoteVideoTrack? = null
        // Guests and world participants are excluded here. If several cameras or screen shares
        // exist, the last one found of each kind wins.
        for (p in room.remoteParticipants.values) {
            val identity = p.identity?.value.orEmpty()
            if (isGuestCamIdentity(identity) || isRealityWelt(roomName, identity)) continue
            for (pub in p.trackPublications.values) {
                val t = pub.track as? RemoteVideoTrack ?: continue
                when (pub.source) {
                    Track.Source.CAMERA -> cam = t
                    Track.Source.SCREEN_SHARE -> scrn = t
                    else -> {}
                }
            }
        }
        // Nachscan: Bildschirmspur ohne Ereignis?
        val screenParent = scrn
        if (screenParent != null) {
            // No switch happens while the state is ERROR or when the screen track is already the
            // main image. So a steady screen share triggers setzeHauptspur only once.
            if (currentTrack.value != screenParent && state.value != LKState.ERROR) {
                Log.i("LKViewer", "[$roomName] Nachscan: Bildschirm-Spur ohne Ereignis → Hauptbild")
                setzeHauptspur(
                    onTtff = onTtff, bildschirmMelden = bildschirmMelden, roomName = roomName,
                    mainSourceState = mainSource, currentTrackState = currentTrack, kameraMelden = kameraMelden,
                    camTrackState = camTrack, room = room, ttffMsState = ttffMs, rendererState = renderer,
                    trackBoundState = trackBound, erstesBildMelden = erstesBildMelden,
                    pendingTrackState = pendingTrack, stateState = state, weltTrackState = weltTrack,
                    onRealityTracks = onRealityTracks, track = screenParent,
                    source = Track.Source.SCREEN_SHARE, t0 = t0, grund = "Nachscan",
                )
            }
        }
        // Nachscan auch für die Spielerkamera, solange der Bildschirm das Hauptbild ist.
        if (mainSource.value == Track.Source.SCREEN_SHARE) {
            // If the camera is itself the current main track, nachCam becomes null. If camTrack
            // still holds a track, it is then reported as null, which avoids showing the same
            // track twice.
            val nachCam = cam?.takeIf { it != currentTrack.value }
            if (nachCam != camTrack.value) meldeKamera(kameraMelden, camTrack, room, nachCam)
        }
        // Gäste, die nicht mehr im Raum stehen → aufräumen
        for (gone in gemeldeteGaeste.keys - gesehen) {
            gemeldeteGaeste.remove(gone)
            Log.i("GastSicht", "[$roomName] Gast $gone nicht mehr im Raum (Nachscan) → entfernt")
            onGuestCamRemoved(gone)
        }
    }
}
