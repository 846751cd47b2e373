package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LkMappedFlow ( private val upstream: Flow<String?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Output count always equals upstream count; each item maps to "lk".
        upstream.collect(LkMappedCollector(collector))
    }
}
