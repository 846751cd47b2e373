/*
 * Starts the viewer's own LiveKit guest camera once a cam-granted token is present. run first
 * clears the hand-raise and request flags and checks camera and microphone permissions; a missing
 * permission launches the system request and ends this call without connecting. It then tears down
 * any earlier own guest cam, builds a LiveKit room tuned for speech, connects with a timeout, and
 * enables camera and mic. The Compose state objects are shared with the watch screen, and
 * guestCamRoom doubles as a marker: callbacks and late steps act only while it still holds the
 * room this call created.
 */
package de.quaririx.app.ui.screens.watch

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.core.content.ContextCompat

import de.quaririx.app.streaming.GastTonSperre
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.ZuschauerTon

import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import io.livekit.android.room.Room
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.RemoteVideoTrack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

// Startet die LiveKit-Guest-Cam nach cam-granted.
internal class GuestCamStarter(
    private val viewModel: WatchViewModel,
    private val watchContext: Context,
    private val guestCamPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val camGrantedToken: State<MediasoupSignaling.CamGrantedToken?>,
    private val camRequested: MutableState<Boolean>,
    private val handRaised: MutableState<Boolean>,
    private val guestCamMicPermissionAsked: MutableState<Boolean>,
    private val ownGuestCamIdentity: MutableState<String?>,
    private val guestCamRoom: MutableState<Room?>,
    private val gastRaumTonOk: MutableState<Boolean>,
    private val localGuestCamTrack: MutableState<LocalVideoTrack?>,
    private val guestCamTracks: SnapshotStateMap<String, RemoteVideoTrack>,
    private val pendingGuestCams: SnapshotStateList<String>,
    private val selectedGuestPip: MutableState<String?>,
    private val guestMicMuted: MutableState<Boolean>,
    private val watchAudioMuted: MutableState<Boolean>,
) {
    /**
     * Must run from a coroutine, because connecting and waiting for the local track suspend; scope
     * is handed on to the audio subscription so its callbacks outlive this call.
     */
    suspend fun run(scope: CoroutineScope) {

            // Without a token there is nothing to start, so the call returns before touching any
            // state.
            val token = camGrantedToken.value ?: return
            camRequested.value = false
            handRaised.value = false
            viewModel.resetHandCooldown()
            Log.d("WatchScreen", "cam-granted → starte LiveKit Guest-Cam")

            // cam-granted = Erlaubnis, die Cam ZU AKTIVIEREN. Wir OEFFNEN sie jetzt.
            val camGranted = ContextCompat.checkSelfPermission(watchContext, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            val micLocalGranted = ContextCompat.checkSelfPermission(watchContext, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            // Missing camera permission requests both camera and microphone together and stops
            // here.
            if (!camGranted) {
                guestCamPermissionLauncher.launch(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                )
                return
            }
            // The microphone request is shown only once per guestCamMicPermissionAsked flag; after
            // that, a denied mic still lets the cam start, just muted.
            if (!micLocalGranted && !guestCamMicPermissionAsked.value) {
                guestCamMicPermissionAsked.value = true
                guestCamPermissionLauncher.launch(arrayOf(Manifest.permission.RECORD_AUDIO))
                return
            }

            // The final true is the same flag passed to every clearGuestCamState call below.
            disconnectOwnGuestCam(
                viewModel,
                ownGuestCamIdentity,
                guestCamRoom,
                gastRaumTonOk,
                localGuestCamTrack,
                guestCamTracks,
                pendingGuestCams,
                selectedGuestPip,
                camRequested,
                handRaised,
                guestMicMuted,
                true,
            )

            try {
                val camRoom = LiveKit.create(
                    watchContext.applicationContext,
                    overrides = LiveKitOverrides(
                        audioOptions = ZuschauerTon.sprachAudioOptionen(),
                    ),
                ).also {
                    // Metrics are disabled and the speech capture setup is applied before connect,
                    // so the mic publish uses it.
                    it.enableMetrics = false
                    // Sprachaufnahme auch fuer den Mikrofon-Publish der Gast-Cam einstellen.
                    ZuschauerTon.sprachAufnahmeSetzen(it)
                }
                // Falls back in order: token identity, then a name built from the username, then
                // that built name unchanged if canonicalGuestCamIdentity rejects both.
                val canonicalIdentity = canonicalGuestCamIdentity(token.identity)
                    ?: canonicalGuestCamIdentity("guest_cam_${viewModel.myUsername}")
                    ?: "guest_cam_${viewModel.myUsername}"
                ownGuestCamIdentity.value = canonicalIdentity

                // connected is true on success and null when the 8000 ms limit expires; an
                // exception releases the room and is rethrown to the outer catch, which clears the
                // guest cam state.
                val connected: Boolean? = try {
                    withTimeoutOrNull(8_000L) {
                        camRoom.connect(token.url, token.token)
                        true
                    }
                } catch (e: Exception) {
                    camRoom.release()
                    throw e
                }
                // On timeout the room is released and the grant dropped, so this token is not used
                // again.
                if (connected == null) {
                    Log.e("WatchScreen", "Guest-Cam: Connect-Timeout nach 8s")
                    camRoom.release()
                    viewModel.clearCamGranted()
                    return
                }

                // A camera failure is only logged; the missing local track is caught later by
                // awaitLocalGuestCamTrack.
                try {
                    camRoom.localParticipant.setCameraEnabled(true)
                } catch (e: Exception) {
                    Log.e("WatchScreen", "setCameraEnabled failed: ${e.message}")
                }

                // The room is published to shared state before the audio subscription, so the
                // identity checks in its callbacks match this room from the start.
                guestCamRoom.value = camRoom
                GastTonSperre.setzen(camRoom)
                // Mikrofon: nur wenn zusaetzlich zur Cam-Erlaubnis die lokale
                // Mic-Berechtigung besteht.
                try {
                    // micLocalGranted is false when the user declined the one-time mic request, so
                    // the room joins with the microphone off.
                    camRoom.localParticipant.setMicrophoneEnabled(micLocalGranted)
                } catch (e: Exception) {
                    Log.e("WatchScreen", "setMicrophoneEnabled failed: ${e.message}")
                }
                // Die Rueckrufe greifen nur, solange dieser Raum noch der aktuelle Gast-Raum ist.
                gastRaumTonAbonnieren(
                    scope,
                    camRoom,
                    { !watchAudioMuted.value },
                    {
                        // A callback from an older room that was replaced meanwhile leaves the
                        // state untouched.
                        if (guestCamRoom.value == camRoom) {
                            gastRaumTonOk.value = true
                        }
                    },
                    {
                        // The failure callback tears down state only if this room is still
                        // current, for the same reason.
                        if (guestCamRoom.value == camRoom) {
                            clearGuestCamState(
                                guestCamTracks,
                                pendingGuestCams,
                                viewModel,
                                ownGuestCamIdentity,
                                guestCamRoom,
                                gastRaumTonOk,
                                localGuestCamTrack,
                                selectedGuestPip,
                                camRequested,
                                handRaised,
                                guestMicMuted,
                                true,
                            )
                        }
                    },
                )
                // This wait suspends, so the room may have been replaced or cleared before it
                // returns.
                val newTrack = awaitLocalGuestCamTrack(camRoom)
                // Reference identity is checked; if another run or a teardown took over, this call
                // leaves the shared state to it.
                if (guestCamRoom.value !== camRoom) {
                    return
                }
                if (newTrack != null) {
                    // Track zusammen mit dem Raum fuer GastSpurEgl merken.
                    GastSpurEgl.merke(newTrack, camRoom)
                }
                localGuestCamTrack.value = newTrack
                // A track means the cam is live: the view model is told and the identity leaves
                // the pending list so it is not shown as waiting.
                if (localGuestCamTrack.value != null) {
                    viewModel.notifyGuestCamStarted(canonicalIdentity)
                    pendingGuestCams.removePendingGuestCam(canonicalIdentity)
                    Log.d(
                        "WatchScreen",
                        "Guest-Cam live in room=${token.room} cam=$camGranted mic=$micLocalGranted",
                    )
                } else {
                    Log.w("WatchScreen", "Guest-Cam: local preview track not available yet")
                    // Without a local track the attempt counts as failed: state is cleared and the
                    // grant dropped.
                    clearGuestCamState(
                        guestCamTracks,
                        pendingGuestCams,
                        viewModel,
                        ownGuestCamIdentity,
                        guestCamRoom,
                        gastRaumTonOk,
                        localGuestCamTrack,
                        selectedGuestPip,
                        camRequested,
                        handRaised,
                        guestMicMuted,
                        true,
                    )
                    viewModel.clearCamGranted()
                }
            } catch (e: Exception) {
                // Any other exception, including a rethrown connect failure, ends in the same full
                // state cleanup, but the grant is not cleared here.
                Log.e("WatchScreen", "Guest-Cam Fehler: ${e.message}", e)
                clearGuestCamState(
                    guestCamTracks,
                    pendingGuestCams,
                    viewModel,
                    ownGuestCamIdentity,
                    guestCamRoom,
                    gastRaumTonOk,
                    localGuestCamTrack,
                    selectedGuestPip,
                    camRequested,
                    handRaised,
                    guestMicMuted,
                    true,
                )
            }
    }
}
