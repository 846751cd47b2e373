/*
 * Releases the held ExoPlayer when Compose disposes the effect that returned this result.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class StitchPlayerRelease(exoPlayer: ExoPlayer) : DisposableEffectResult {
    internal val player: ExoPlayer = exoPlayer

    override fun dispose() {
        this.player.release()
    }
}
