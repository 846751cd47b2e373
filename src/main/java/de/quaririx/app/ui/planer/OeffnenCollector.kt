/*
 * Flow collector that forwards each emitted Long to the onOeffnen callback, in emission order.
 */
package de.quaririx.app.ui.planer

import kotlinx.coroutines.flow.FlowCollector

private class OeffnenCollector(
    private val onOeffnen: (Long) -> Unit,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        onOeffnen.invoke(value)
    }
}
