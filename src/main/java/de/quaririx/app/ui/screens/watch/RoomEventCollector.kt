/*
 * Turns LiveKit room events into writes to caller-owned Compose states and calls to caller
 * callbacks for the watch screen. emit casts each event to RoomEvent and branches on its type.
 * Subscribed tracks are sorted into audio, guest cameras, the Reality world camera and host
 * tracks, and hostSpurZiel decides where a host track goes. Unsubscribed tracks reverse that
 * sorting: an ended screen share hands over to the host camera track if one is held, and otherwise
 * the session goes to ERROR. gemeldeteGaeste is shared with the caller and records which guests
 * have already been reported.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.SelbstcheckLk
import de.quaririx.app.ui.screens.watch.LiveKitGastKennung.isGuestCamIdentity
import de.quaririx.app.ui.screens.shared.RealityLage
import de.quaririx.app.ui.screens.shared.istRealityRaumHost

import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteAudioTrack
import io.livekit.android.room.track.RemoteVideoTrack
import io.livekit.android.room.track.Track

import kotlinx.coroutines.flow.FlowCollector

/**
 * The State-wrapped lambdas are read through .value at each call, so whatever lambda the caller
 * holds at that moment is the one invoked. The MutableState fields are written here and read by
 * the caller.
 */
internal class RoomEventCollector<T>(
    private val roomName: String,
    private val t0: Long,
    private val gemeldeteGaeste: MutableMap<String, RemoteVideoTrack>,
    private val onGuestCamRemoved: (String) -> Unit,
    private val onError: (String) -> Unit,
    private val bildschirmMelden: State<(Boolean) -> Unit>,
    private val sprecherMelden: State<(List<String>) -> Unit>,
    private val room: Room,
    private val lageMelden: State<(String?) -> Unit>,
    private val gastTonAktuell: State<String?>,
    private val wiedergabeAktuell: State<Boolean>,
    private val tonStummAktuell: State<Boolean>,
    private val sperreAusnahmeAktuell: State<Boolean>,
    private val onGuestCamAdded: (String, RemoteVideoTrack) -> Unit,
    private val weltTrackState: MutableState<RemoteVideoTrack?>,
    private val onRealityTracks: (RemoteVideoTrack?, RemoteVideoTrack?) -> Unit,
    private val currentTrackState: MutableState<RemoteVideoTrack?>,
    private val mainSourceState: MutableState<Track.Source?>,
    private val trackBoundState: MutableState<Boolean>,
    private val kameraMelden: State<(RemoteVideoTrack?) -> Unit>,
    private val camTrackState: MutableState<RemoteVideoTrack?>,
    private val onTtff: (Long) -> Unit,
    private val ttffMsState: MutableState<Long?>,
    private val rendererState: MutableState<TextureViewRenderer?>,
    private val erstesBildMelden: State<() -> Unit>,
    private val pendingTrackState: MutableState<RemoteVideoTrack?>,
    private val stateState: MutableState<LKState>,
    private val errorMsgState: MutableState<String?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This is an unchecked cast, so the collector may only be attached to a flow of RoomEvent;
        // any other element throws ClassCastException here.
        val event = value as RoomEvent
        when (event) {
            is RoomEvent.ParticipantAttributesChanged -> {
                // Host-Attribute geändert → Kamera-Lage neu melden.
                if (event.changedAttributes.containsKey(KAMERA_LAGE_ATTRIBUT)) {
                    // Only an attribute change that touches KAMERA_LAGE_ATTRIBUT triggers a new
                    // report; changes to other attributes are ignored.
                    meldeKameraLage(room, lageMelden)
                }
            }

            is RoomEvent.Connected -> {
                // Only the CONNECTING state advances, so a later Connected event never overwrites
                // ERROR or any other state.
                if (stateState.value == LKState.CONNECTING) stateState.value = LKState.CONNECTED
            }

            is RoomEvent.TrackSubscribed -> {
                val track = event.track
                // A participant without an identity is handled under the empty string by every
                // check below.
                val identity = event.participant.identity?.value ?: ""

                if (track is RemoteAudioTrack) {
                    // Audio tracks are handed straight to applyRemoteAudioState together with the
                    // current guest policy, playback, mute and lock-exception states.
                    applyRemoteAudioState(
                        policyT = gastTonAktuell,
                        wiedergabeT = wiedergabeAktuell,
                        stummT = tonStummAktuell,
                        sperreT = sperreAusnahmeAktuell,
                        track = track,
                        tag = identity,
                    )
                }

                // Gästekamera-Spur wird als Gast gemeldet, nie als Hauptbild.
                if (track is RemoteVideoTrack && isGuestCamIdentity(identity)) {
                    meldeGast(room, gemeldeteGaeste, roomName, onGuestCamAdded, identity, track, "TrackSubscribed")
                }

                // Reality-Raum: die Welt-Kamera wird gesondert gemeldet.
                if (track is RemoteVideoTrack && isRealityWelt(roomName, identity)) {
                    weltTrackState.value = track
                    Log.i("LKViewer", "[$roomName] Reality: Welt-Kamera abonniert")
                    meldeReality(onRealityTracks, currentTrackState, room, weltTrackState)
                }

                // This branch only sees video tracks that belong to neither a guest camera nor the
                // Reality world camera, so those two kinds never compete for the main picture.
                if (track is RemoteVideoTrack && !isGuestCamIdentity(identity) && !isRealityWelt(roomName, identity)) {
                    val source = event.publication.source
                    if (source == Track.Source.SCREEN_SHARE || source == Track.Source.CAMERA) {
                        meldeKameraLage(room, lageMelden)
                    }
                    // Läuft bereits ein Hauptbild, entscheidet hostSpurZiel, wohin die neue Spur gehört.
                    val presentationIsLive = trackBoundState.value || (currentTrackState.value != null)
                    // presentationIsLive (the line above) is true when a track is bound or a
                    // current track exists. The booleans passed here are: new track is a screen
                    // share, new track is a camera, main source is a screen share, main source is
                    // a camera, and that live flag. For example, with no main source and nothing
                    // live, both main-source flags and the live flag are false.
                    val ziel = hostSpurZiel(
                        source == Track.Source.SCREEN_SHARE,
                        source == Track.Source.CAMERA,
                        mainSourceState.value == Track.Source.SCREEN_SHARE,
                        mainSourceState.value == Track.Source.CAMERA,
                        presentationIsLive,
                    )

                    when (ziel) {
                        // IGNORIEREN leaves every state unchanged.
                        HostSpurZiel.IGNORIEREN -> Unit

                        // setzeHauptspur receives no ziel argument, so HAUPTBILD and
                        // HAUPTBILD_ALTE_INS_FELD both lead to the identical call with grund
                        // "TrackSubscribed".
                        HostSpurZiel.HAUPTBILD,
                        HostSpurZiel.HAUPTBILD_ALTE_INS_FELD,
                        -> setzeHauptspur(
                            onTtff = onTtff,
                            roomName = roomName,
                            mainSourceState = mainSourceState,
                            currentTrackState = currentTrackState,
                            camTrackState = camTrackState,
                            room = room,
                            trackBoundState = trackBoundState,
                            ttffMsState = ttffMsState,
                            rendererState = rendererState,
                            pendingTrackState = pendingTrackState,
                            stateState = stateState,
                            weltTrackState = weltTrackState,
                            onRealityTracks = onRealityTracks,
                            bildschirmMelden = bildschirmMelden,
                            t0 = t0,
                            track = track,
                            source = source,
                            kameraMelden = kameraMelden,
                            erstesBildMelden = erstesBildMelden,
                            grund = "TrackSubscribed",
                        )

                        HostSpurZiel.KAMERAFELD -> {
                            // The main track is not touched here. Only the camera field is given
                            // the new track.
                            meldeKamera(kameraMelden, camTrackState, room, track)
                            Log.i("LKViewer", "[$roomName] Kamera-Spur → eigenes Feld")
                        }
                    }
                }
            }

            is RoomEvent.TrackUnsubscribed -> {
                val identity = event.participant.identity?.value.orEmpty()
                // A non-video track becomes null here, so only the guest branch reacts to it, and
                // only to log it.
                val track = event.track as? RemoteVideoTrack

                // Branch order matters: the world camera is checked first, then guests, then the
                // host camera field, then the end of a screen share, and last a generic end of the
                // main track. A track that matches none of them is ignored.
                if (isRealityWelt(roomName, identity)) {
                    // Identity comparison (===) means that only the currently held world track
                    // clears the state, and an unsubscribe of an older track object leaves a newer
                    // one in place.
                    if (track != null && weltTrackState.value === track) {
                        weltTrackState.value = null
                        Log.i("LKViewer", "[$roomName] Reality: Welt-Kamera beendet")
                        meldeReality(onRealityTracks, currentTrackState, room, weltTrackState)
                    }
                } else if (isGuestCamIdentity(identity)) {
                    if (track != null) {
                        // The guest is removed from the shared map before onGuestCamRemoved runs,
                        // so the callback already sees the map without it.
                        gemeldeteGaeste.remove(identity)
                        Log.i("GastSicht", "[$roomName] Gast-Videospur $identity abgemeldet → entfernt")
                        onGuestCamRemoved(identity)
                    } else {
                        // Nicht-Video-Spur – Kachel bleibt
                        Log.i("GastSicht", "[$roomName] Gast $identity: Nicht-Video-Spur abgemeldet → Kachel bleibt")
                    }
                } else if (track != null && camTrackState.value === track) {
                    // Kamera-Spur des Hosts abgemeldet → Kamerafeld leeren.
                    meldeKamera(kameraMelden, camTrackState, room, null)
                    Log.i("LKViewer", "[$roomName] Kamera-Spur beendet → Feld leer")
                } else if (track != null && currentTrackState.value === track && mainSourceState.value == Track.Source.SCREEN_SHARE && camTrackState.value != null) {
                    // Host beendet sein Bildschirmteilen → in demselben Schritt auf die Kamera-Spur wechseln.
                    val camSpur = camTrackState.value!!
                    // Exceptions while detaching the renderer are swallowed so that the state
                    // reset below always runs.
                    rendererState.value?.let {
                        try {
                            track.removeRenderer(it)
                        } catch (_: Exception) {
                        }
                    }
                    // The main state is cleared before setzeHauptspur runs, so nothing still
                    // points at the ended screen-share track during the switch.
                    currentTrackState.value = null
                    trackBoundState.value = false
                    meldeKamera(kameraMelden, camTrackState, room, null)
                    // The source is set explicitly to CAMERA and the reason to "Bildschirm-Ende",
                    // because the event carries the source of the ended screen share.
                    setzeHauptspur(
                        onTtff = onTtff,
                        roomName = roomName,
                        mainSourceState = mainSourceState,
                        currentTrackState = currentTrackState,
                        camTrackState = camTrackState,
                        room = room,
                        trackBoundState = trackBoundState,
                        ttffMsState = ttffMsState,
                        rendererState = rendererState,
                        pendingTrackState = pendingTrackState,
                        stateState = stateState,
                        weltTrackState = weltTrackState,
                        onRealityTracks = onRealityTracks,
                        bildschirmMelden = bildschirmMelden,
                        t0 = t0,
                        track = camSpur,
                        source = Track.Source.CAMERA,
                        kameraMelden = kameraMelden,
                        erstesBildMelden = erstesBildMelden,
                        grund = "Bildschirm-Ende",
                    )
                } else if (track != null && currentTrackState.value === track) {
                    rendererState.value?.let {
                        try {
                            track.removeRenderer(it)
                        } catch (_: Exception) {
                        }
                    }
                    currentTrackState.value = null
                    pendingTrackState.value = null
                    trackBoundState.value = false
                    // With no camera to fall back on, the end of the main track is terminal:
                    // pending and bound state are cleared and a localized stream-ended message is
                    // shown.
                    stateState.value = LKState.ERROR
                    errorMsgState.value = AppTexte.s(R.string.lk_native_viewer_stream_ended)
                    onError("Host video track ended")
                }
            }

            is RoomEvent.Disconnected -> {
                // Alle gemeldeten Gastspuren abmelden.
                if (gemeldeteGaeste.isNotEmpty()) {
                    Log.i("GastSicht", "[$roomName] Disconnected → ${gemeldeteGaeste.size} Gastspur(en) entfernt")
                    // Iterating a copy of the keys keeps the loop valid even if a callback
                    // modifies the shared map. The map is cleared only after every guest has been
                    // reported.
                    gemeldeteGaeste.keys.toList().forEach { identity -> onGuestCamRemoved(identity) }
                    gemeldeteGaeste.clear()
                }
                // Main track, pending track, binding and main source are all reset, so a later
                // subscription starts as if nothing were live.
                currentTrackState.value = null
                pendingTrackState.value = null
                trackBoundState.value = false
                mainSourceState.value = null
                meldeKamera(kameraMelden, camTrackState, room, null)
                // The screen-share flag and the speaker list are reset so the UI shows neither
                // after the disconnect.
                bildschirmMelden.value(false)
                stateState.value = LKState.ERROR
                errorMsgState.value = AppTexte.s(R.string.lk_native_viewer_disconnected)
                sprecherMelden.value(emptyList())
                Log.w("LKViewer", "[$roomName] Disconnected: ${event.error}")
            }

            is RoomEvent.FailedToConnect -> {
                // This sets ERROR no matter what the previous state was and passes the library's
                // error text on to onError.
                stateState.value = LKState.ERROR
                errorMsgState.value = AppTexte.s(R.string.lk_native_viewer_connection_error)
                onError("FailedToConnect: ${event.error}")
            }

            is RoomEvent.Reconnected -> {
                // LK hat sich selbst neu verbunden (kurze Unterbrechung).
                SelbstcheckLk.reconnect(roomName)
            }

            is RoomEvent.DataReceived -> {
                // Reality-Lage kommt als Datenpaket; nur der Host des Reality-Raums wird angenommen.
                if (event.topic == "wb-reality-lage" && istRealityRaumHost(event.participant?.identity?.value, roomName, event.participant?.name)) {
                    // The payload is decoded as UTF-8. Fest reports a host position of null, and
                    // Lage reports the position it carries.
                    val empfang = RealityLage.empfang(event.data.toString(Charsets.UTF_8))
                    when (empfang) {
                        is RealityLage.Empfang.Fest -> RealityAnzeige.hostLage(roomName, null)
                        is RealityLage.Empfang.Lage -> RealityAnzeige.hostLage(roomName, empfang.lage)
                        // A null parse result changes nothing.
                        null -> Unit
                    }
                }
            }

            is RoomEvent.ActiveSpeakersChanged -> {
                // Sprecher-Signal: LiveKit meldet wer gerade spricht.
                sprecherMelden.value(event.speakers.mapNotNull { it.identity?.value })
            }

            else -> Unit
        }
    }
}
