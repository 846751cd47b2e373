package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** Collector für Flyout-Toasts: zeigt den Text 3 Sekunden lang an
 *  und blendet ihn danach wieder aus. */
private class FlyoutToastCollector(
    private val flyoutToast: MutableState<String?>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        flyoutToast.value = value
        // Suspending here holds back the next value, so the texts appear one after another.
        delay(3_000)
        flyoutToast.value = null
    }
}
