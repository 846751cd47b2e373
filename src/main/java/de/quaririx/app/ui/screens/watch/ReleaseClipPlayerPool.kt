package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/** Gibt beim Dispose alle Player des Clip-Pools frei. */
class ReleaseClipPlayerPool(
    private val clipPlayerPool: ClipPlayerPool,
) : DisposableEffectResult {
    override fun dispose() {
        // Releases every pooled player when the effect leaves composition or its keys change.
        clipPlayerPool.releaseAll()
    }
}
