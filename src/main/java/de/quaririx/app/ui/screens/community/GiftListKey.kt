package de.quaririx.app.ui.screens.community

/** Looks up the key of the gift list item at the given index. */
class GiftListKey<T>(
    val key: (T) -> Any,
    val items: List<T>,
) : (Int) -> Any {
    /**
     * Indexes the current items list, so an index outside it throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
