package de.quaririx.app.ui.screens.trending

// Maps an item index to the content type of the item at that index.
class TrendingStreamsRowContentType<T>(
    private val contentType: Function1<T, Any?>,
    private val items: List<T>
) : Function1<Int, Any?> {
    /**
     * The index must lie within items; contentType receives the element, not the index.
     */
    override fun invoke(it: Int): Any? {
        return contentType.invoke(this.items.get(it))
    }
}
