package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectResult

/**
 * Entfernt [stapelIch] beim Verlassen der Komposition aus der [BildschirmStapelKante].
 */
class StapelWegDisposable(
    private val stapelIch: Any,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves, so the entry does not linger.
     */
    override fun dispose() {
        BildschirmStapelKante.weg(stapelIch)
    }
}
