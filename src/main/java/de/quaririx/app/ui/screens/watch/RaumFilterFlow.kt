/*
 * Forwards only those upstream strings that exactly equal raum.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow

internal class RaumFilterFlow(
    private val upstream: Flow<String>,
    private val raum: String,
) : Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        // Only raum is trimmed, so an upstream value with surrounding spaces never matches.
        upstream.collect { if (it == raum.trim()) collector.emit(it) }
    }
}
