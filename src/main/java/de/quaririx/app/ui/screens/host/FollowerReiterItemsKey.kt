package de.quaririx.app.ui.screens.host

// Maps a list index to the key of the item at that index.
class FollowerReiterItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    /**
     * index must lie within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
