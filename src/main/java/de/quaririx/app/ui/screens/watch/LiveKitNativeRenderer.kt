/*
 * Shows LiveKit video inside Compose. LiveKitNativeRenderer builds a LIVEKIT_NATIVE config from
 * the url and token. It keeps per-room states for fallback, host camera, screen share, camera
 * layout, reality and club tracks, hands them to VideoPlayerContainerContent, and reports changes
 * upward through LaunchedEffects. RealityFilterOverlay wraps VideoPlayerContainerBoxContent in a
 * MutableState facade that reads the caller's aktiveSpur and writes through onAktiveSpur.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack

/**
 * Der native LiveKit-Zweig des [VideoPlayerContainer]: der LiveKit-Zuschauer samt Bildschirm-Stapel
 * ([VideoPlayerContainerContent]); meldet Hauptspur, Kamera-Spur, Kamera-Lage und Club-Spur nach
 * oben. Ein Tipp schaltet das Overlay; mit Overlay steht der Titel oben links.
 */
@Composable
fun LiveKitNativeRenderer(
    roomUsername: String,
    livekitUrl: String,
    livekitToken: String,
    title: String?,
    isMuted: Boolean,
    isLive: Boolean,
    isCompact: Boolean,
    cornerRadius: Dp,
    showOverlay: Boolean,
    onTap: () -> Unit,
    kameraLage: KameraLage,
    onKameraLage: (KameraLage) -> Unit,
    kameraSpur: RemoteVideoTrack?,
    onVideoTrack: (String, RemoteVideoTrack) -> Unit,
    onKameraSpur: (RemoteVideoTrack?) -> Unit,
    onTtff: (Long) -> Unit,
    onConnectionChange: (Boolean) -> Unit,
    onParticipants: (List<String>) -> Unit,
    onError: (String) -> Unit,
    hideChrome: Boolean,
    showHints: Boolean,
    onSpurBereit: (Room?, RemoteVideoTrack?) -> Unit,
    view: View,
    stapelKanteEigner: Any,
    modifier: Modifier = Modifier,
) {
    // Rebuilt only when the room, url or token changes; a new token gives a new config object.
    val config = remember(roomUsername, livekitUrl, livekitToken) {
        VideoPlayerConfig(
            roomUsername = roomUsername,
            engine = VideoEngine.LIVEKIT_NATIVE,
            liveKitUrl = livekitUrl,
            liveKitToken = livekitToken,
        )
    }
    // Every state here is keyed by roomUsername, so switching rooms resets them all.
    val useFallback = remember(roomUsername) { mutableStateOf(false) }
    // kameraSpur and kameraLage are used only as initial values, so later changes to these
    // parameters do not reach hostKamera or lage while the room stays the same.
    val hostKamera = remember(roomUsername) { mutableStateOf(kameraSpur) }
    val bildschirmAktiv = remember(roomUsername) { mutableStateOf(false) }
    val lage = remember(roomUsername) { mutableStateOf(kameraLage) }
    val realityFace = remember(roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    val realityWelt = remember(roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    val clubSpur = remember(roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    val clubRaum = remember(roomUsername) { mutableStateOf<Room?>(null) }
    // rememberUpdatedState lets the effects below call the latest callbacks without restarting
    // when the caller passes new lambdas.
    val videoMelden = rememberUpdatedState(onVideoTrack)
    val spurMelden = rememberUpdatedState(onSpurBereit)
    val lageMelden = rememberUpdatedState(onKameraLage)

    // Die Hauptspur kommt mit dem Raum über den Club-Rückruf des Zuschauers.
    LaunchedEffect(clubSpur.value, clubRaum.value) {
        // Reported only when a track exists, tagged with roomUsername.
        clubSpur.value?.let { videoMelden.value(roomUsername, it) }
        // Called even with nulls, so the caller also learns when the club track or room goes away.
        spurMelden.value(clubRaum.value, clubSpur.value)
    }
    // Also runs on first composition, so the initial layout is reported once.
    LaunchedEffect(lage.value) { lageMelden.value(lage.value) }

    // Not remembered: a new content object is built on each recomposition from current values. The
    // first frame marks the connection up, and a fatal error marks it down and passes on the
    // reason. Guest camera and screen-share events are ignored, and speakers are filtered to
    // strings. The chat edge is on only when compact and the overlay is shown.
    val inhalt = VideoPlayerContainerContent(
        bildschirmStapelOben = 0f,
        stapelAktiv = bildschirmAktiv.value,
        config = config,
        muteAudio = isMuted,
        mutedGuestAudioIdentity = null,
        playbackActive = isLive,
        onTtffMeasured = { ms, _ -> onTtff(ms) },
        onErstesBild = { onConnectionChange(true) },
        useFallbackState = useFallback,
        onFatalError = { _, grund ->
            onConnectionChange(false)
            onError(grund)
        },
        onGuestCamAdded = { _, _ -> },
        onGuestCamRemoved = {},
        hostKameraState = hostKamera,
        onHostCameraTrack = onKameraSpur,
        bildschirmAktivState = bildschirmAktiv,
        onScreenShare = {},
        kameraLageState = lage,
        realityFaceState = realityFace,
        realityWeltState = realityWelt,
        onActiveSpeakers = { sprecher -> onParticipants((sprecher as? List<*>)?.filterIsInstance<String>().orEmpty()) },
        gastTonSperreAusnahme = false,
        ttffAnzeige = showHints,
        clubSpurState = clubSpur,
        clubRaumState = clubRaum,
        bildschirmChatKante = isCompact && showOverlay,
        fensterView = view,
        stapelIch = stapelKanteEigner,
    )
    // With no indication, a tap on the video shows no ripple and only calls onTap.
    val tippQuelle = remember { MutableInteractionSource() }
    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .clickable(interactionSource = tippQuelle, indication = null, onClick = onTap),
    ) {
        // The video is drawn first so the title box sits above it.
        inhalt(this)
        // Needs the overlay on, chrome not hidden and a non-blank title; a title of only spaces
        // shows nothing.
        if (showOverlay && !hideChrome && !title.isNullOrBlank()) {
            Box(Modifier.align(Alignment.TopStart).padding(12.dp)) {
                // Kept to one line with an ellipsis, at 11sp when compact and 14sp otherwise.
                Text(
                    text = title,
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = if (isCompact) 11.sp else 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Reality-Ebene über dem Player ([VideoPlayerContainerBoxContent]): die Kachel der Spur [track]
 * im Kanal [kanalSlug]; die aktive Gesichts-Spur liest und setzt der Aufrufer.
 */
@Composable
fun RealityFilterOverlay(
    track: RemoteVideoTrack,
    kanalSlug: String,
    weltGross: Boolean,
    zeigeLeiste: Boolean,
    eigner: Any,
    context: Context,
    aktiveSpur: RemoteVideoTrack?,
    onAktiveSpur: (RemoteVideoTrack?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed only by kanalSlug; this config carries no url or token.
    val config = remember(kanalSlug) { VideoPlayerConfig(roomUsername = kanalSlug, engine = VideoEngine.LIVEKIT_NATIVE) }
    val setzen = rememberUpdatedState(onAktiveSpur)
    // Rebuilt on every recomposition. get returns the aktiveSpur of the current composition, so a
    // value passed to set is seen only after the caller recomposes with it.
    val delegat = object : MutableState<RemoteVideoTrack?> {
        override var value: RemoteVideoTrack?
            get() = aktiveSpur
            set(v) { setzen.value(v) }
        override fun component1(): RemoteVideoTrack? = value
        // Destructuring gives a setter that writes through the same forwarding setter.
        override fun component2(): (RemoteVideoTrack?) -> Unit = { value = it }
    }
    // Also not remembered, so it is rebuilt with the current delegate and track on each
    // recomposition.
    val ebene = VideoPlayerContainerBoxContent(
        realityImRaster = zeigeLeiste,
        config = config,
        weltGross = weltGross,
        welt = track,
        realityIch = eigner,
        context = context,
        realityFaceDelegate = delegat,
    )
    BoxWithConstraints(modifier = modifier) {
        // The box scope is handed to the layer, which places itself inside the given modifier's
        // bounds.
        ebene(this)
    }
}
