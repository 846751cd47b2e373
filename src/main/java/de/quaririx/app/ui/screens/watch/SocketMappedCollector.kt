package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/** Bildet jeden Boolean-Wert auf den Hinweis-String "socket" ab. */
class SocketMappedCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The Boolean is ignored, so true and false both yield "socket".
        collector.emit("socket")
    }
}
