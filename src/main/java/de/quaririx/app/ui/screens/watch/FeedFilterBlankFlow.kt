package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lässt nur Werte durch, die weder null noch leer bzw. nur Leerraum sind.
 */
internal class FeedFilterBlankFlow(
    private val upstream: Flow<String?>
) : Flow<String> {
    /**
     * Narrows String? to String, since only non-null, non-blank values reach the collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FeedFilterBlankCollector(collector))
    }
}
