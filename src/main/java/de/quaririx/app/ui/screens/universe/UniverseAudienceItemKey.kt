/*
 * Maps a list index to the key the wrapped function gives that item.
 */
package de.quaririx.app.ui.screens.universe

class UniverseAudienceItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items.get(index = index))
    }
}
