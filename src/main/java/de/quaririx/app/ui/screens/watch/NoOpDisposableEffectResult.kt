package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/** No-op cleanup for a DisposableEffect. */
class NoOpDisposableEffectResult : DisposableEffectResult {
    /**
     * Lets a DisposableEffect return a result when it has nothing to undo.
     */
    override fun dispose() {
        // Nichts aufzuraeumen.
    }
}
