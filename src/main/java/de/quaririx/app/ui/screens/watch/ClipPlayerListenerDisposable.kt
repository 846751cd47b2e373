/*
 * Detaches a ClipPlayerListener from its ExoPlayer when a Compose DisposableEffect ends, and drops
 * any exception the removal throws.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ClipPlayerListenerDisposable(
    private val exoPlayer: ExoPlayer,
    private val playerListener: ClipPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        try {
            exoPlayer.removeListener(playerListener)
        } catch (_: Exception) {
        }
    }
}
