package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/**
 * Meldet beim Verlassen der Komposition, dass fuer [realityIch] kein Bild mehr angezeigt wird.
 */
class RealityMeldeDisposable(
    private val realityIch: Any,
) : DisposableEffectResult {
    /**
     * Reports false so no stale true value remains once the tile leaves.
     */
    override fun dispose() {
        RealityAnzeige.melde(realityIch, false)
    }
}
