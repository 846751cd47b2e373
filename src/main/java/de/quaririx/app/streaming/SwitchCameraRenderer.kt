/*
 * Switches the local video track to another camera while the given preview renderer is detached.
 * On success, timeout or any other exception it tries to re-attach that renderer, and the finally
 * block always clears _isSwitchingCamera.
 */
package de.quaririx.app.streaming

import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.track.LocalVideoTrack
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend fun LiveKitHostSession.switchCameraRenderer(
    currentRenderer: SurfaceViewRenderer?,
    track: LocalVideoTrack
) {
    try {
        // Renderer während des Wechsels von der Track entfernen
        currentRenderer?.let { track.removeRenderer(it) }

        // Der Kamerawechsel darf höchstens 5 s dauern.
        withTimeout(5000L) {
            track.switchCamera()
        }

        // Renderer nach dem Wechsel wieder anhängen
        currentRenderer?.let { track.addRenderer(it) }
        DebugLogger.log("LiveKitHostSession", "switchCamera OK — renderer re-attached")
    } catch (e: TimeoutCancellationException) {
        // Both failure paths re-add the renderer inside runCatching, so an error there does not
        // escape the catch.
        DebugLogger.error("LiveKitHostSession", "switchCamera TIMEOUT (5s) — stream bleibt live", e)
        currentRenderer?.let { runCatching { track.addRenderer(it) } }
    } catch (e: Exception) {
        // An outer coroutine cancellation is also an Exception, so it is logged here and not
        // rethrown.
        DebugLogger.error("LiveKitHostSession", "switchCamera FAILED: ${e.message}", e)
        currentRenderer?.let { runCatching { track.addRenderer(it) } }
    } finally {
        // Reset in jedem Pfad.
        _isSwitchingCamera.set(false)
    }
}
