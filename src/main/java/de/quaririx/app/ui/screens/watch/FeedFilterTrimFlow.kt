package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lässt nur Werte durch, die dem getrimmten Raumnamen gleichen.
 */
internal class FeedFilterTrimFlow(
    private val upstream: Flow<String>,
    private val raum: String
) : Flow<String> {
    /**
     * Each collect runs upstream anew through a fresh filtering collector; no state is shared.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FeedFilterTrimCollector(collector, raum))
    }
}
