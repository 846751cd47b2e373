/*
 * Forwards only the true values of the upstream Boolean flow to the collector and drops each false
 * one.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HostSelbstcheckFilter2(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { if (it) collector.emit(it) }
    }
}
