package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Bildet einen Flow<Boolean> auf einen Flow<String> mit dem Hinweis "socket" ab. */
class SocketMappedFlow(
    private val source: Flow<Boolean>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits one "socket" per source value, so repeated source values become repeated hints.
        source.collect(SocketMappedCollector(collector))
    }
}
