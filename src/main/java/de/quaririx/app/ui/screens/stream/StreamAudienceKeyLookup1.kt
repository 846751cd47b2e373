/*
 * Returns the key function's result for the item at a given list position.
 */
package de.quaririx.app.ui.screens.stream

class StreamAudienceKeyLookup1<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
