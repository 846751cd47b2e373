/*
 * Supplies the cleanup for a disposable effect that owns an ExoPlayer kept in a MutableState.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

// Releases the voice message player when the effect leaves composition.
class DMVoiceKtVoiceMessagePlayerDisposable(val playerDelegate: MutableState<ExoPlayer?>) : DisposableEffectResult {

    override fun dispose() {
        val player = playerDelegate.value
        if (player != null) {
            player.release()
        }
        // Clearing the state after release stops later readers from using a released player, and a
        // repeated dispose finds null and releases nothing.
        playerDelegate.value = null
    }
}
