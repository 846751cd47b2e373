/*
 * Passes on only the true values of the upstream Boolean flow, dropping every false one, in
 * upstream order.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class HostSelbstcheckFilter1(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { if (it) collector.emit(it) }
    }
}
