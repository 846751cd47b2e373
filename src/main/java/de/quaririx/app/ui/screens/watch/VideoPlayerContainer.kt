/*
 * Shows a live stream with one of two engines, chosen from the configured engine and from whether
 * the native LiveKit path has reported an error for the current room. Per-room state (tracks,
 * error flag, overlay toggle, camera position, club room) is remembered under config.roomUsername,
 * so switching rooms starts it fresh. With a LiveKit token and URL, the native branch stacks the
 * renderer, an optional club viewer layer and, once a video track arrives, the Reality filter
 * overlay; without them a spinner shows. Two owner objects identify this player to RealityAnzeige
 * and BildschirmStapelKante, and disposal effects release them when the player leaves composition.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.club.ClubHalleZuschauer
import de.quaririx.app.data.model.VideoEngine
import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.pip.rememberImPip
import io.livekit.android.room.Room
import io.livekit.android.room.track.RemoteVideoTrack

/**
 * Log tag for the overlay-closed debug line; the WebView TTFF line logs under its own tag instead.
 */
private const val TAG = "VideoPlayerContainer"

/** Merkt sich die Lage der Ebene, sobald sie positioniert ist. */
fun Modifier.realityTippEbene(ebene: RealityTippEbene): Modifier =
    onGloballyPositioned { ebene.lage = it }

/**
 * Returns the same RealityTippEbene for as long as this call site stays in composition; pair it
 * with Modifier.realityTippEbene so its lage gets filled in.
 */
@Composable
fun rememberRealityTippEbene(): RealityTippEbene = remember { RealityTippEbene() }

/**
 * Video player container — picks the WebView or LiveKit native engine.
 *
 * @param isCompact true = collapsed mini-player
 * @param hideOverlay true = hide the close button
 */
@Composable
fun VideoPlayerContainer(
    config: VideoPlayerConfig,
    modifier: Modifier = Modifier,
    isMuted: Boolean = false,
    title: String? = null,
    isLive: Boolean = true,
    onTtff: (Long, VideoEngine) -> Unit = { _, _ -> },
    onContentReady: () -> Unit = {},
    onEngineSelected: (VideoEngine, String?) -> Unit = { _, _ -> },
    onVideoTrack: (String, RemoteVideoTrack) -> Unit = { _, _ -> },
    onLiveKitError: (String) -> Unit = {},
    onRemoteTrack: (RemoteVideoTrack?) -> Unit = {},
    onConnectionChange: (Boolean) -> Unit = {},
    onParticipants: (List<String>) -> Unit = {},
    showChrome: Boolean = true,
    cornerRadius: Dp = 0.dp,
    isCompact: Boolean = false,
    hideOverlay: Boolean = false,
    showCloseButton: Boolean = false,
    showLiveBadge: Boolean = true,
    showHeader: Boolean = true,
) {
    // Captured once here because it is needed both for preloading and by the Reality overlay
    // further down.
    val context = LocalContext.current

    // Reality-Anzeige für diesen Kontext vorladen.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the player enters composition and is not repeated
        // when the room changes.
        RealityAnzeige.laden(context)
    }

    // Besitzer-Token dieses Players bei der Reality-Anzeige.
    val realityEigner = remember { Any() }
    // Keyed on Unit, so the final false report for this owner happens only when the whole player
    // leaves, not on a room switch.
    DisposableEffect(Unit) {
        onDispose { RealityAnzeige.melde(realityEigner, false) }
    }

    // LiveKit state — tracks the remote video track for native rendering
    var realityTrack by remember(config.roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    // Stays null until the native renderer delivers a track through onVideoTrack; a new
    // roomUsername recreates it as null, which hides the Reality layer until the new room's track
    // arrives.
    var remoteVideoTrack by remember(config.roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    // Read again on every recomposition and handed to the overlay unchanged.
    val weltGross = RealityAnzeige.weltGross
    // Once set by onError it stays true for this room only; a new roomUsername recreates it as
    // false, so a failure in one room does not force WebView in the next.
    var livekitError by remember(config.roomUsername) { mutableStateOf(false) }

    // Engine selection: LiveKit native unless it has failed for this room
    val activeEngine = if (config.engine == VideoEngine.LIVEKIT_NATIVE && !livekitError) {
        // Configured LIVEKIT_NATIVE with no error gives native; after onError sets livekitError
        // the next recomposition gives WEBVIEW; any other configured engine always gives WEBVIEW.
        VideoEngine.LIVEKIT_NATIVE
    } else {
        VideoEngine.WEBVIEW
    }

    // Overlay-Zustand
    var showOverlay by remember(config.roomUsername) { mutableStateOf(false) }
    // Written by onKameraSpur and fed back to the renderer as kameraSpur.
    var cameraTrack by remember(config.roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }

    // Club Halle — Zuschauer-Rahmen-Spur
    var clubSpurAusRahmen by remember(config.roomUsername) { mutableStateOf<RemoteVideoTrack?>(null) }
    // Set together with clubSpurAusRahmen by onSpurBereit; both stay null until the renderer calls
    // it.
    var clubRahmenRaum by remember(config.roomUsername) { mutableStateOf<Room?>(null) }
    // Every room starts at UNTEN; the renderer changes it through onKameraLage.
    var clubLage by remember(config.roomUsername) { mutableStateOf(KameraLage.UNTEN) }

    // Im Picture-in-Picture-Fenster bleibt die Bedienleiste aus.
    val imPip = rememberImPip()
    val unterdrueckeOverlay = !showChrome || imPip
    // All four parts must hold: for example, a tapped overlay (showOverlay true) still counts as
    // hidden while in PiP, when isLive is false, or on the WebView engine.
    val showOverlayEffective = !unterdrueckeOverlay && showOverlay && isLive &&
        activeEngine == VideoEngine.LIVEKIT_NATIVE

    // Remembered without a key, so the same instance identifies this player to
    // BildschirmStapelKante across recompositions and room switches.
    val stapelKanteEigner = remember { Any() }
    // Passed to the native renderer together with stapelKanteEigner.
    val view = LocalView.current

    // Die Stapel-Kanten wirken nur solange dieser Bildschirm besteht.
    DisposableEffect(Unit) {
        // Keyed on Unit, so the release happens only when the player leaves composition.
        onDispose { BildschirmStapelKante.weg(stapelKanteEigner) }
    }

    // Keyed on the room: on a room switch the old effect's onDispose runs, and its log names the
    // room that was left because the lambda captured that roomUsername when the effect started.
    DisposableEffect(config.roomUsername) {
        onDispose {
            if (showOverlay) Log.d(TAG, "Overlay für ${config.roomUsername} geschlossen")
            showOverlay = false
        }
    }

    // Außer bei aktivem Overlay im Compact-Modus gibt der Player die Stapel-Kante ab.
    if (!showOverlayEffective || !isCompact) {
        SideEffect {
            BildschirmStapelKante.weg(stapelKanteEigner)
        }
    }

    // Black shows behind the video and wherever no child draws; clipToBounds keeps children from
    // drawing outside the container.
    val containerModifier = modifier
        .background(Color.Black)
        .clipToBounds()

    // Player fades in when it appears.
    var fadeSichtbar by remember { mutableStateOf(false) }
    // The first frame is composed with alpha 0; this effect then flips the flag and the alpha
    // animates to 1 over 200 ms, and because nothing is keyed, a room switch does not fade again.
    LaunchedEffect(Unit) { fadeSichtbar = true }
    val fadeAlpha by animateFloatAsState(
        targetValue = if (fadeSichtbar) 1f else 0f,
        animationSpec = tween(200),
        label = "vpc_fade",
    )

    // Applying alpha on the graphics layer fades the whole subtree, native renderer and overlays
    // included, at once.
    Box(
        modifier = containerModifier.graphicsLayer(alpha = fadeAlpha),
        contentAlignment = Alignment.TopStart,
    ) {
        // When isLive is false the box stays empty, so only the black faded container is drawn.
        if (isLive) {
            when (activeEngine) {
                VideoEngine.WEBVIEW -> {
                    // Runs once per room while this branch is active; after a native failure
                    // listeners first get WEBVIEW with the reason from onError and then WEBVIEW
                    // with null from here.
                    LaunchedEffect(config.roomUsername) { onEngineSelected(VideoEngine.WEBVIEW, null) }
                    // On the WebView path, the first-frame time also counts as content being
                    // ready.
                    StreamWebViewPlayer(
                        roomUsername = config.roomUsername,
                        jwt = config.jwt,
                        modifier = Modifier.fillMaxSize(),
                        muted = isMuted,
                        playbackActive = isLive,
                        onTtff = { ttff ->
                            Log.i("TTFF_COMPARE", "WebView TTFF: ${ttff}ms")
                            onTtff(ttff, VideoEngine.WEBVIEW)
                            onContentReady()
                        },
                    )
                }

                VideoEngine.LIVEKIT_NATIVE -> {
                    // Both the token and liveKitUrl must be non-blank; otherwise the spinner
                    // branch is shown.
                    val token = config.liveKitToken

                    if (!token.isNullOrBlank() && !config.liveKitUrl.isNullOrBlank()) {
                        // Layer 1: Native video rendering (lowest z-index)
                        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                            // onTap toggles the raw showOverlay flag, so whether the overlay shows
                            // still depends on showOverlayEffective; onVideoTrack stores the
                            // track, which enables the Reality layer, and reports content ready;
                            // onError sets livekitError, so the next recomposition leaves this
                            // branch for WebView.
                            LiveKitNativeRenderer(
                                roomUsername = config.roomUsername,
                                livekitUrl = config.liveKitUrl.orEmpty(),
                                livekitToken = config.liveKitToken.orEmpty(),
                                title = title,
                                isMuted = isMuted,
                                isLive = isLive,
                                isCompact = isCompact,
                                cornerRadius = cornerRadius,
                                showOverlay = showOverlayEffective,
                                onTap = { showOverlay = !showOverlay },
                                kameraLage = clubLage,
                                onKameraLage = { clubLage = it },
                                kameraSpur = cameraTrack,
                                onVideoTrack = { userId, track ->
                                    remoteVideoTrack = track
                                    onVideoTrack(userId, track)
                                    onContentReady()
                                },
                                onKameraSpur = { track ->
                                    cameraTrack = track
                                    onRemoteTrack(track)
                                },
                                onTtff = { ttff -> onTtff(ttff, VideoEngine.LIVEKIT_NATIVE) },
                                onConnectionChange = onConnectionChange,
                                onParticipants = onParticipants,
                                onError = { grund ->
                                    livekitError = true
                                    onLiveKitError(grund)
                                    onEngineSelected(VideoEngine.WEBVIEW, grund)
                                },
                                hideChrome = hideOverlay,
                                showHints = showLiveBadge,
                                onSpurBereit = { room, spur -> clubRahmenRaum = room; clubSpurAusRahmen = spur },
                                view = view,
                                stapelKanteEigner = stapelKanteEigner,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }

                        // Club Halle — Zuschauer, nur wenn genug Platz ist.
                        if (showHeader && !showOverlayEffective && !showCloseButton && showLiveBadge) {
                            // Only shown without header-conflicting chrome: the header and live
                            // badge must be enabled, with no effective overlay and no close
                            // button.
                            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                                // For example, a 200×350 dp mini player skips the club layer,
                                // while a 360×640 dp player shows it.
                                if (maxWidth >= 280.dp && maxHeight >= 420.dp) {
                                    // Track and room may still be null here until the renderer has
                                    // called onSpurBereit.
                                    ClubHalleZuschauer(
                                        raum = config.roomUsername,
                                        track = clubSpurAusRahmen,
                                        room = clubRahmenRaum,
                                        modifier = Modifier.fillMaxSize(),
                                    )
                                }
                            }
                        }

                        // Layer 2: Reality-Overlay über dem Player. Ohne Videospur
                        // meldet sich der Player bei der Reality-Anzeige ab.
                        if (remoteVideoTrack == null) {
                            // Repeats after each composition while no track exists, so this owner
                            // keeps reporting false until a track arrives.
                            SideEffect {
                                RealityAnzeige.melde(realityEigner, false)
                            }
                        }

                        // realityTrack is separate from remoteVideoTrack: it is passed as
                        // aktiveSpur and only changes through onAktiveSpur.
                        remoteVideoTrack?.let { track ->
                            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                                // The overlay's bar follows showCloseButton, and realityEigner
                                // ties its reports to the same owner that the disposal and
                                // no-track effects report as false.
                                RealityFilterOverlay(
                                    track = track,
                                    kanalSlug = config.roomUsername,
                                    weltGross = weltGross,
                                    zeigeLeiste = showCloseButton,
                                    eigner = realityEigner,
                                    context = context,
                                    aktiveSpur = realityTrack,
                                    onAktiveSpur = { realityTrack = it },
                                    modifier = Modifier.fillMaxSize(),
                                )
                            }
                        }
                    } else {
                        // No token — show loading
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A fixed 32 dp spinner stays centred until a recomposition brings a
                            // config that has both a token and a URL.
                            CircularProgressIndicator(
                                modifier = Modifier.size(32.dp),
                                color = Color(0xFF6C63FF),
                            )
                        }
                    }
                }
            }
        }
    }
}
