package de.quaririx.app.ui.components

/** Maps a grid index to the key of the item at that index. */
class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * index must lie within items, and the key lambda must return non-null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
