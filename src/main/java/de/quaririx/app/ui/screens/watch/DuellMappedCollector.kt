package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/** Bildet jeden String auf den Hinweis-String "duell" ab. */
class DuellMappedCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Content is discarded, even for empty strings: every input yields one "duell".
        collector.emit("duell")
    }
}
