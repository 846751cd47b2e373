/*
 * Disposal result that releases the held ExoPlayer when Compose disposes the effect that returned
 * it.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

private class DmVideoVollbildDispose(
    private val player: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
