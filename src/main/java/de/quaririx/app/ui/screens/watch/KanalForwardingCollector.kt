package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

/** Leitet empfangene Werte per trySend in einen Channel weiter. */
class KanalForwardingCollector(
    private val kanal: Channel<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Never suspends, so a full or closed channel drops the value unreported.
        kanal.trySend(value)
    }
}
