package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

/** Sammelt den Anlass-Flow und leitet jeden Wert per trySend in den Selbstcheck-Planer-Kanal weiter. */
class SelbstcheckPlanerLoop(
    private val anlaesse: () -> Flow<String>,
    private val kanal: Channel<String>,
) {
    suspend fun run() {
        // The factory is called on every run, and run suspends until that flow completes.
        anlaesse().collect(KanalForwardingCollector(kanal))
    }
}
