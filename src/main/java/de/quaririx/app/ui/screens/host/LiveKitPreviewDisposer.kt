/*
 * Tears down the LiveKit camera preview when the effect leaves composition. The renderer held in
 * shared state is detached from the host and released, and then the state is cleared.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import de.quaririx.app.streaming.StreamSession

import io.livekit.android.renderer.SurfaceViewRenderer

class LiveKitPreviewDisposer(
    private val lkRendererRef: MutableState<SurfaceViewRenderer?>,
    private val streamSession: StreamSession,
) : DisposableEffectResult {
    override fun dispose() {
        val renderer = lkRendererRef.value
        if (renderer != null) {
            // Any exception from detach or release is ignored, and the reference is cleared in
            // either case. With a null renderer nothing happens.
            try {
                streamSession.liveKitHost.detachPreview(renderer)
                renderer.release()
            } catch (e: Exception) {
            }
            lkRendererRef.value = null
        }
    }
}
