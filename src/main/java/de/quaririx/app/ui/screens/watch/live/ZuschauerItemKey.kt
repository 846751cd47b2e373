package de.quaririx.app.ui.screens.watch.live

// Resolves the key of the item at the given index.
internal class ZuschauerItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Lazy lists need distinct keys, so key must not repeat across items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
