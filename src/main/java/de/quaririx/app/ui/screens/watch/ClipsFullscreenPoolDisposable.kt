package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/**
 * Releases the pager's own player pool on dispose; a shared pool is left alone.
 */
class ClipsFullscreenPoolDisposable(private val geteilterPool: ClipPlayerPool?, private val playerPool: ClipPlayerPool) :
    DisposableEffectResult {
    override fun dispose() {
        // A null shared pool means playerPool belongs to this pager, so every player in it is
        // released.
        if (geteilterPool == null) {
            playerPool.releaseAll()
        }
    }
}
