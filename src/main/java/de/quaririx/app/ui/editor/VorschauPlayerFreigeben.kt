package de.quaririx.app.ui.editor

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * die Steuerung vergisst den Player NUR, wenn sie noch DEN haelt;
 * freigegeben wird der Player in jedem Fall.
 */
private class VorschauPlayerFreigeben(
    private val steuerung: VideoSteuerung?, private val player: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        // Identity check: a newer player already held by the control must not be cleared here.
        if (steuerung?.player === player) {
            steuerung.player = null
        }
        player.release()
    }
}
