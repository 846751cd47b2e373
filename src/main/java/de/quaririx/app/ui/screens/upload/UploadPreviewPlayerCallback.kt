package de.quaririx.app.ui.screens.upload

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Lebenszyklus des Vorschau-Players: Dispose-Effekt, View-Erzeugung, View-Update.
class UploadPreviewPlayerCallback(val player: ExoPlayer, val classId: Int) : (Any?) -> Any? {

    /**
     * All cases share the one bound player. The value must be a scope for id 0, a Context for id
     * 1, and a PlayerView for higher ids.
     */
    override fun invoke(value: Any?): Any? {
        val id = classId
        val previewPlayer = player
        return when (id) {
            0 -> previewPlayerDisposableEffect(previewPlayer, value as DisposableEffectScope)
            1 -> createPreviewPlayerView(previewPlayer, value as Context)
            else -> bindPreviewPlayerView(previewPlayer, value as PlayerView)
        }
    }
}

/** Gibt den Player frei, sobald die Vorschau die Komposition verlässt. */
internal fun previewPlayerDisposableEffect(player: ExoPlayer, scope: DisposableEffectScope): DisposableEffectResult =
    with(scope) { onDispose { player.release() } }

/** Baut die PlayerView der Vorschau: ohne Bedienelemente, bildfüllend, ohne Puffer-Anzeige. */
internal fun createPreviewPlayerView(player: ExoPlayer, ctx: Context): PlayerView =
    PlayerView(ctx, null).apply {
        this.player = player
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

/** Bindet den aktuellen Player erneut, falls die View noch einen anderen hält. */
internal fun bindPreviewPlayerView(player: ExoPlayer, view: PlayerView) {
    if (view.player !== player) {
        view.player = player
    }
}
