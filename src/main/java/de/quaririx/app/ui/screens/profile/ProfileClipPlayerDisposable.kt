/*
 * Ends a clip player's life when its effect is disposed: detaches the listener, then releases the
 * player.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class ProfileClipPlayerDisposable(
        private val player:   ExoPlayer?,
        private val listener: ProfileClipPlayerListener,
) : DisposableEffectResult {
    /**
     * A null player makes both steps do nothing; the listener goes before release.
     */
    override fun dispose() { player?.removeListener(listener)
        player?.release()
    }
}
