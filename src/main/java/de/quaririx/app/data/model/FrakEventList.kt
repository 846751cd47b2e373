/*
 * Wraps a JSON object's events array as FrakEvent items, defaulting to an empty list.
 */
package de.quaririx.app.data.model

data class FrakEventList(
    val events: List<FrakEvent> = emptyList()
)
