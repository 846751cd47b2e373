/*
 * Releases the wrapped ExoPlayer when Compose disposes the effect that returned this object.
 */
package de.quaririx.app.ui.editor.entfernen

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class VorschauPlayerFreigabe(private val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() = player.release()
}
