package de.quaririx.app.ui.screens.watch.live

// Resolves the content type of the item at the given index.
internal class ZuschauerItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Must wrap the same list that is rendered, or types belong to other rows.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
