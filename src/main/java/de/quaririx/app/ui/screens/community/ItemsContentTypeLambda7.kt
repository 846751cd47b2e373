package de.quaririx.app.ui.screens.community

// Maps a lazy list index to the content type of the item at that position.
internal class ItemsContentTypeLambda7<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {

    /**
     * An index outside the list throws. Equal types let items reuse compositions.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
