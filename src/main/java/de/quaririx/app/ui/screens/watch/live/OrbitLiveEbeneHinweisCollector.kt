/*
 * Filters a flow of key/text pairs to those whose first element equals k. It writes each match
 * into the shared hint state as a pair of OrbitLiveZentrale.jetzt() and the text.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Shows the hint whose key matches k, stamped with the current time.
internal class OrbitLiveEbeneHinweisCollector<T>(
    private val k: String,
    private val hinweisDelegate: MutableState<Pair<Long, String>?>,
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val first = value.first
        val second = value.second
        // Pairs with other keys are dropped without touching the state, while a repeated matching
        // text is written again with a fresh jetzt() value.
        if (first == k) {
            var hinweis = Pair(OrbitLiveZentrale.jetzt(), second)
            setHinweis(hinweisDelegate, hinweis)
        }
    }
}
