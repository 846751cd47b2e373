/*
 * Forwards each non-null string to the wrapped collector unless it is empty or whitespace-only,
 * such as "  ", which is dropped.
 */
package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.flow.FlowCollector

/** Filtert nicht-leere Strings; leere/Blank-Werte werden verworfen. */
class NonBlankStringCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val jetzt = value
        // The null check must come first so the smart cast allows calling isNotBlank.
        if (jetzt != null && jetzt.isNotBlank()) {
            collector.emit(jetzt)
        }
    }
}
