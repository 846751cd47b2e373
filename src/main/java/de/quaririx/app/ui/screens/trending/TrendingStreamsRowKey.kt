package de.quaririx.app.ui.screens.trending

// Maps an item index to the key of the item at that index.
class TrendingStreamsRowKey<T>(
    private val key: Function1<T, Any>,
    private val items: List<T>
) : Function1<Int, Any> {
    /**
     * it must be a valid index into items; otherwise get throws.
     */
    override fun invoke(it: Int): Any {
        return key.invoke(this.items.get(it))
    }
}
