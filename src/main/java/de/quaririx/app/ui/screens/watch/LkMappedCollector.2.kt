package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

class LkMappedCollector ( private val collector: FlowCollector<String>) : FlowCollector<String?> {
    final override suspend fun emit(value: String?) {
        // Every value, null included, becomes "lk"; its content is never read.
        collector.emit("lk")
    }
}
