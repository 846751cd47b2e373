package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

class SocketMappedCollector ( private val collector: FlowCollector<String>) : FlowCollector<Boolean> {
    final override suspend fun emit(value: Boolean) {
        // True and false alike become "socket"; the Boolean's value is ignored.
        collector.emit("socket")
    }
}
