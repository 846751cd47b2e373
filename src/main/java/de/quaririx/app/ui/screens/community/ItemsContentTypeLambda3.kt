package de.quaririx.app.ui.screens.community

// Maps a lazy list index to the content type of the item at that position.
internal class ItemsContentTypeLambda3<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    /**
     * Items with equal content types can reuse each other's compositions. An index outside the
     * list throws.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
