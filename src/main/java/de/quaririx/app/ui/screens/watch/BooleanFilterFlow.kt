/*
 * Re-emits only the true values of the upstream flow; false values are dropped without emitting.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow

internal class BooleanFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        upstream.collect { if (it) collector.emit(it) }
    }
}
