/*
 * Undoes the player's clip setup when the effect leaves composition: it detaches the listener,
 * stops playback and restores normal speed.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

// WHAT:   Listener entfernen + Player pausieren + Geschwindigkeit zurücksetzen
// HOW:    onDispose → removeListener + pause + setPlaybackSpeed(1f)
class ClipPlayerDisposable(
    private val exoPlayer: ExoPlayer,
    private val playerListener: ClipPlayerListener,
    private val scope: DisposableEffectScope
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(playerListener)
        exoPlayer.playWhenReady = false
        exoPlayer.pause()
        // The speed reset is wrapped so that an exception there does not escape from dispose.
        runCatching {
            exoPlayer.setPlaybackSpeed(1f)
        }
    }
}
