package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.quaririx.app.streaming.StreamSession
import io.livekit.android.renderer.SurfaceViewRenderer

/**
 * Das eigene Bild des Hosts, wie es die Zuschauer bekommen: die veröffentlichte LiveKit-Kamera (mit
 * Filter, Maske, Hintergrund und Reality) in einem Renderer im gemeinsamen EGL-Kontext der Session
 * ([de.quaririx.app.streaming.LiveKitHostSession.attachPreview]; vor der Veröffentlichung wartet er auf die
 * Spur). Verlässt der Screen die Komposition, gibt [LiveKitPreviewDisposer] ihn frei.
 */
@Composable
internal fun HostLiveKitVorschau(session: StreamSession, modifier: Modifier) {
    val lkRendererRef = remember { mutableStateOf<SurfaceViewRenderer?>(null) }
    AndroidView(
        factory = { ctx ->
            SurfaceViewRenderer(ctx).also { renderer ->
                renderer.init(session.liveKitHost.sharedEglBase.eglBaseContext, null)
                session.liveKitHost.attachPreview(renderer)
                lkRendererRef.value = renderer
            }
        },
        modifier = modifier,
    )
    DisposableEffect(session) { LiveKitPreviewDisposer(lkRendererRef, session) }
}
