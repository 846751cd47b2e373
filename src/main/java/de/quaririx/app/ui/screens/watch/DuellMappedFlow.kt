package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Bildet einen Flow<String> auf einen Flow<String> mit dem Hinweis "duell" ab. */
class DuellMappedFlow(
    private val source: Flow<String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits one "duell" per source string, whatever that string contains.
        source.collect(DuellMappedCollector(collector))
    }
}
