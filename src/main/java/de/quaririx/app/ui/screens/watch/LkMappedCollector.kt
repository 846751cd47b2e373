package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/** Bildet jeden Boolean-Wert auf den Hinweis-String "lk" ab. */
class LkMappedCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The Boolean is ignored, so true and false both yield "lk".
        collector.emit("lk")
    }
}
