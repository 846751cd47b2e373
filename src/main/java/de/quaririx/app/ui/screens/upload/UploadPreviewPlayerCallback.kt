/*
 * Bundles the preview player's callbacks into one function object that always passes the same
 * bound ExoPlayer; classId selects the handler.
 */
package de.quaririx.app.ui.screens.upload

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Lebenszyklus des Vorschau-Players: Dispose-Effekt, View-Erzeugung, View-Update.
class UploadPreviewPlayerCallback(val player: ExoPlayer, val classId: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val id = classId
        val previewPlayer = player
        // The cast of value follows classId: 0 expects a DisposableEffectScope, 1 a Context, any
        // other id a PlayerView; a mismatch throws ClassCastException.
        return when (id) {
            0 -> previewPlayerDisposableEffect(previewPlayer, value as DisposableEffectScope)
            1 -> createPreviewPlayerView(previewPlayer, value as Context)
            else -> bindPreviewPlayerView(previewPlayer, value as PlayerView)
        }
    }
}

