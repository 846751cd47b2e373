/*
 * Forwards a value only if it exactly equals the trimmed raum; the value itself is not trimmed, so
 * with raum " halle " only "halle" passes.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

internal class FeedFilterTrimCollector(
    private val downstream: FlowCollector<String>,
    private val raum: String,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value == raum.trim()) {
            downstream.emit(value)
        }
    }
}
