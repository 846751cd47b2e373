package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SocketMappedFlow ( private val upstream: Flow<Boolean>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Emits exactly one "socket" per upstream value, with no deduplication here.
        upstream.collect(SocketMappedCollector(collector))
    }
}
