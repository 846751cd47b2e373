package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Filtert aus einem Flow<String?> nur nicht-leere, nicht-null Strings. */
class NonBlankStringFlow(
    private val source: Flow<String?>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect re-collects the source and adds no buffering or shared state.
        source.collect(NonBlankStringCollector(collector))
    }
}
