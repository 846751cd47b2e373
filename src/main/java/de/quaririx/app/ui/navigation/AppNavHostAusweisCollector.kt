/*
 * Flow collector that writes each emitted value, null included, into the shared ausweisHinweis
 * state, which composables reading it then observe.
 */
package de.quaririx.app.ui.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class AppNavHostAusweisCollector(
    private val ausweisHinweis: MutableState<String?>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        ausweisHinweis.value = value
    }
}
