/*
 * Each collect call collects upstream through a new FeedMapSocketCollector; three upstream values,
 * null or not, yield three "socket" strings.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ersetzt jeden Wert des Stroms durch `"socket"`.
 */
internal class FeedMapSocketFlow(
    private val upstream: Flow<String?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FeedMapSocketCollector(collector))
    }
}
