/*
 * Draws the video area of the native LiveKit branch inside a BoxWithConstraints. The class holds
 * fixed inputs, MutableStates and callbacks, and is called with the scope during composition. Each
 * call derives the stack measures from the available size and places LiveKitNativeViewer. When the
 * stack is active, it also places the camera field and, optionally, the camera circle. The
 * viewer's callbacks write into the shared states, such as hostKameraState, kameraLageState and
 * bildschirmAktivState, before forwarding to the outer callbacks. Because invoke reads these
 * states, each write recomposes and moves the field and circle.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.pip.PipManager
import de.quaririx.app.ui.screens.shared.CoHostKachel
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack

/**
 * Inhalt des `BoxWithConstraints` im nativen LiveKit-Zweig von `VideoPlayerContainer`:
 * der LiveKit-Viewer, bei aktivem Stapel zusätzlich das Kamerafeld und der Kamera-Kreis.
 */
internal class VideoPlayerContainerContent(
    private val bildschirmStapelOben: Float,
    private val stapelAktiv: Boolean,
    private val config: VideoPlayerConfig,
    private val muteAudio: Boolean,
    private val mutedGuestAudioIdentity: String?,
    private val playbackActive: Boolean,
    private val onTtffMeasured: (Long, VideoEngine) -> Unit,
    private val onErstesBild: () -> Unit,
    private val useFallbackState: MutableState<Boolean>,
    private val onFatalError: (VideoEngine, String) -> Unit,
    private val onGuestCamAdded: (String, RemoteVideoTrack) -> Unit,
    private val onGuestCamRemoved: (String) -> Unit,
    private val hostKameraState: MutableState<RemoteVideoTrack?>,
    private val onHostCameraTrack: (RemoteVideoTrack?) -> Unit,
    private val bildschirmAktivState: MutableState<Boolean>,
    private val onScreenShare: (Boolean) -> Unit,
    private val kameraLageState: MutableState<KameraLage>,
    private val realityFaceState: MutableState<RemoteVideoTrack?>,
    private val realityWeltState: MutableState<RemoteVideoTrack?>,
    private val onActiveSpeakers: ((Any?) -> Unit)?,
    private val gastTonSperreAusnahme: Boolean,
    private val ttffAnzeige: Boolean,
    private val clubSpurState: MutableState<RemoteVideoTrack?>,
    private val clubRaumState: MutableState<Room?>,
    private val bildschirmChatKante: Boolean,
    private val fensterView: View,
    private val stapelIch: Any,
) {

    /**
     * Reads the state values during composition, so a track or position change reported by the
     * viewer triggers a fresh layout pass. The measures in m are computed on every call but are
     * used only in the stapelAktiv branches.
     */
    @Composable operator fun invoke(scope: BoxWithConstraintsScope) {
        // .value strips the Dp unit, so bildschirmStapelMass and kameraKreis work in plain floats.
        // Their results are turned back into Dp with .dp.
        val maxWidth = scope.maxWidth
        val maxHeight = scope.maxHeight
            // Bei aktivem Stapel: Bildschirm oben, darunter die Host-Kamera.
            val m = bildschirmStapelMass(
                breite = maxWidth.value,
                hoehe = maxHeight.value,
                oben = bildschirmStapelOben,
                // Liegt die Kamera im Kreis (pip), zählt sie für das Maß nicht als Kachel.
                mitChat = hostKameraState.value != null && !kameraLageState.value.pip,
            )
            // Ohne Stapel füllt das Video den ganzen Container; mit Stapel gelten die
            // Maße des Bildschirmfelds.
            val videoModifier = if (stapelAktiv) {
                // The field is placed by top padding inside the parent Box rather than by an
                // offset. It spans the full width and takes the height computed in m.
                Modifier
                    .padding(top = m.bildschirmOben.dp)
                    .fillMaxWidth()
                    .height(m.bildschirmHoehe.dp)
            } else {
                Modifier.fillMaxSize()
            }
            // A null token becomes an empty string. onError sets useFallbackState before calling
            // onFatalError, so the flag is already true when the outer handler runs. onKamera
            // stores the track, or null, in hostKameraState before forwarding it. onBildschirm
            // updates bildschirmAktivState, reports the room name to PipManager and then forwards
            // the flag. The reality and club tracks are routed into their state pairs through
            // VideoPlayerContainerTrackSetter.
            LiveKitNativeViewer(
                token = config.liveKitToken.orEmpty(),
                roomName = config.roomUsername,
                serverUrl = config.liveKitUrl ?: de.quaririx.app.data.remote.server("wss://media-relay.example/livekit"),
                tonStumm = muteAudio,
                gastTon = mutedGuestAudioIdentity,
                wiedergabe = playbackActive,
                onTtff = { ms ->
                    Log.i("TTFF_COMPARE", "Native LiveKit: ${ms}ms")
                    onTtffMeasured(ms, VideoEngine.LIVEKIT_NATIVE)
                },
                onErstesBild = onErstesBild,
                onError = { msg ->
                    Log.w("VideoPlayerContainer", "LiveKit fatal: $msg — falling back to WebView")
                    useFallbackState.value = true
                    onFatalError(VideoEngine.LIVEKIT_NATIVE, msg)
                },
                onGuestCamAdded = onGuestCamAdded,
                onGuestCamRemoved = onGuestCamRemoved,
                onKamera = { track ->
                    hostKameraState.value = track
                    onHostCameraTrack(track)
                },
                onBildschirm = { active ->
                    bildschirmAktivState.value = active
                    // Bildschirmteilen an den PipManager melden.
                    PipManager.meldeBildschirm(config.roomUsername, active)
                    onScreenShare(active)
                },
                onLage = { text -> kameraLageState.value = kameraLageAus(text) },
                onRealityTracks = VideoPlayerContainerTrackSetter(realityFaceState, realityWeltState, 0),
                onSprecher = { onActiveSpeakers?.invoke(it) },
                sperreAusnahme = gastTonSperreAusnahme,
                showTtff = ttffAnzeige,
                onClub = VideoPlayerContainerTrackSetter(clubSpurState, clubRaumState, 1),
                modifier = videoModifier,
            )
            // Kamerafeld und Kamera-Kreis nur bei aktivem Stapel.
            if (stapelAktiv) {
                // Liegt die Kamera im Kreis, bleibt das Kamerafeld leer; der Kreis wird
                // darüber gezeichnet.
                val nixKreis = if (kameraLageState.value.pip) null else hostKameraState.value
                // nixKreis is null whenever the camera sits in the circle, so the field gets no
                // track in that case. It never shows the same track that the circle shows.
                BildschirmKameraFeld(
                    track = nixKreis,
                    modifier = Modifier
                        .padding(top = m.kameraOben.dp)
                        .fillMaxWidth()
                        .height(m.kameraHoehe.dp)
                        // Bei bildschirmChatKante meldet diese Kachel ihre Unterkante in
                        // Fensterkoordinaten.
                        .then(
                            if (bildschirmChatKante) {
                                // Runs after each placement of the field, so the reported edge
                                // follows scrolling and resizing. The edge is y plus the height,
                                // both in window pixels. For example, y = 300 and height = 540
                                // give 840.
                                Modifier.onGloballyPositioned { c ->
                                    // Nur innerhalb der Fensterbreite wird gemeldet,
                                    // sonst wird die Kante zurückgezogen.
                                    val posInFenster = c.positionInWindow()
                                    // The test x > -1f still accepts a field at x = 0. A field
                                    // pushed fully to the right, with x equal to or beyond
                                    // fensterView.width, such as x = 1080 in a 1080-pixel window,
                                    // falls to the else branch.
                                    if (posInFenster.x > -1f && posInFenster.x < fensterView.width) {
                                        BildschirmStapelKante.melde(
                                            stapelIch,
                                            posInFenster.y + c.size.height,
                                        )
                                    } else {
                                        // Withdraws the edge reported under stapelIch while the
                                        // field is outside the window width.
                                        BildschirmStapelKante.weg(stapelIch)
                                    }
                                }
                            } else {
                                // A plain Modifier leaves the chain unchanged when no edge is
                                // reported.
                                Modifier
                            },
                        ),
                )
                // Kamera-Kreis: die Host-Kamera als Bild-im-Bild über Bildschirm- und
                // Kamerafeld.
                val hostKreis = hostKameraState.value
                // The circle appears only when the position says pip and a host track exists. If
                // either state changes, the circle is removed on the next recomposition.
                if (kameraLageState.value.pip && hostKreis != null) {
                    // Only the screen field's top and height are passed in, so the circle is
                    // placed relative to the screen field, not the camera field.
                    val kreis = kameraKreis(
                        breiteEingabe = maxWidth.value,
                        oben = m.bildschirmOben,
                        hoheEingabe = m.bildschirmHoehe,
                        lage = kameraLageState.value,
                    )
                    // Padding comes before size, so the circle keeps its diameter at the given
                    // offset. Clipping before border and background confines both the white ring
                    // and the black fill to the circle.
                    Box(
                        modifier = Modifier
                            .padding(start = kreis.links.dp, top = kreis.oben.dp)
                            .size(kreis.durchmesser.dp)
                            .clip(CircleShape)
                            .border(2.dp, Color.White.copy(alpha = 0.85f), CircleShape)
                            .background(Color.Black),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Shows hostKreis across the whole circle, with spiegeln set and no
                        // profile image or display name.
                        CoHostKachel(
                            creatorProfileImage = null,
                            creatorDisplayName = null,
                            videoTrack = hostKreis,
                            modifier = Modifier.fillMaxSize(),
                            spiegeln = true,
                        )
                    }
                }
            }
    }
}
