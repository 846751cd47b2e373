package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lässt aus einem Signal-Flow nur die Werte durch, die dem Feed-Raum entsprechen.
 */
class FeedSelbstcheckFilter(
    private val flow: Flow<String>,
    private val raum: String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect {
            // Only values exactly equal to raum pass; each repeat is emitted again.
            if (it == raum) collector.emit(it)
        }
    }
}
