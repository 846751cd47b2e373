/*
 * Drops null, empty and whitespace-only strings; every other value goes downstream unchanged, not
 * trimmed.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

internal class FeedFilterBlankCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null && value.isNotBlank()) {
            downstream.emit(value)
        }
    }
}
