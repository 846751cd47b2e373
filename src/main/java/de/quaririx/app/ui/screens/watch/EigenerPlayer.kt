/*
 * Wraps an ExoPlayer so Compose releases it once the remembered value is forgotten or abandoned.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.RememberObserver
import androidx.media3.exoplayer.ExoPlayer

internal class EigenerPlayer(val player: ExoPlayer) : RememberObserver {
    override fun onRemembered() {}
    override fun onForgotten() {
        // Any exception from release is swallowed, so disposal cannot throw.
        runCatching { player.release() }
    }
    override fun onAbandoned() {
        runCatching { player.release() }
    }
}
