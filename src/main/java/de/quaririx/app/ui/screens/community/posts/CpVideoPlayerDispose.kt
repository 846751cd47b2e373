/*
 * Releases the held ExoPlayer when Compose disposes the effect that returned this result.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class CpVideoPlayerDispose(
    private val player: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() = player.release()
}
