package de.quaririx.app.ui.screens.community

// Maps a lazy list index to the key of the item at that position.
internal class ItemsKeyLambda2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // The key must be unique across the list, since lazy lists reject duplicate keys. An index
        // outside the list throws.
        return key(items[index])
    }
}
