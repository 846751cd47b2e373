/*
 * Cleanup result for a disposable effect. When disposed, it removes the lifecycle observer and
 * then reports to the view model that the orbit is no longer visible.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class ObserverDisposable(
    private val lebenszyklus: Lifecycle,
    private val beobachter: LifecycleEventObserver,
    private val viewModel: CommunitiesTiefraumViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lebenszyklus.removeObserver(beobachter)
        viewModel.orbitSichtbar(false)
    }
}
