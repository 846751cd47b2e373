/*
 * Emits the constant "socket" downstream once per upstream value, null included, and discards the
 * value itself.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

internal class FeedMapSocketCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        downstream.emit("socket")
    }
}
