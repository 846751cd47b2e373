package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Bildet einen Flow<Boolean> auf einen Flow<String> mit dem Hinweis "lk" ab. */
class LkMappedFlow(
    private val source: Flow<Boolean>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits one "lk" per source value, matching the source's emission count.
        source.collect(LkMappedCollector(collector))
    }
}
