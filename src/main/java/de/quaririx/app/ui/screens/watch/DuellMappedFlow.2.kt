package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DuellMappedFlow ( private val upstream: Flow<String?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call wraps its own collector; one "duell" per upstream item.
        upstream.collect(DuellMappedCollector(collector))
    }
}
