package de.quaririx.app.ui.screens.community

// Maps a lazy list index to the key of the item at that position.
internal class ItemsKeyLambda6<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    /**
     * Keys must be unique across the list. An index outside the list throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
