/*
 * Compose effect cleanup: on disposal it detaches the listener from the player, then releases the
 * player.
 */
package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class StoryExoDisposable(
    private val exo: ExoPlayer,
    private val listener: Player.Listener,
) : DisposableEffectResult {
    override fun dispose() {
        exo.removeListener(listener)
        exo.release()
    }
}
