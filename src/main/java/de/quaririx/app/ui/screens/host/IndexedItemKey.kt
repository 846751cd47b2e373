/*
 * Maps a list index to its item's key through the per-item key function.
 */
package de.quaririx.app.ui.screens.host

class IndexedItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
