package de.quaririx.app.ui.screens.community.posts

/** Maps a list index to the key of the item at that index. */
class ItemKeyAt<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * The index must be below items.size, or the lookup throws.
     */
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
