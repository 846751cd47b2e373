package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

/** Effekt-Block zum Vollbild-Player: reicht Player und Scope an [dmVideoDisposeEffect] weiter. */
private class DmVideoVollbildEffekt(
    private val player: ExoPlayer
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Any cleanup on leaving composition is decided by dmVideoDisposeEffect; this class adds none.
     */
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult = dmVideoDisposeEffect(player, it)
}

/** Gibt den Vollbild-Player frei, sobald der Effekt die Komposition verlässt. */
private fun dmVideoDisposeEffect(player: ExoPlayer, scope: DisposableEffectScope): DisposableEffectResult =
    with(scope) { onDispose { player.release() } }
