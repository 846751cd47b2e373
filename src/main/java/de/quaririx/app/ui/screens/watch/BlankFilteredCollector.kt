/*
 * Forwards each emitted value to the wrapped collector, dropping null and blank strings.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

class BlankFilteredCollector ( private val collector: FlowCollector<String>) : FlowCollector<String?> {
    final override suspend fun emit(value: String?) {
        if (!value.isNullOrBlank()) {
            collector.emit(value)
        }
    }
}
