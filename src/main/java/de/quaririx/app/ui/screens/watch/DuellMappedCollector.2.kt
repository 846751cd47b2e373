package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

class DuellMappedCollector ( private val collector: FlowCollector<String>) : FlowCollector<String?> {
    final override suspend fun emit(value: String?) {
        // Null and blank inputs still emit "duell"; only arrival matters.
        collector.emit("duell")
    }
}
