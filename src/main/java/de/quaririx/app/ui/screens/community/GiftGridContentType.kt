package de.quaririx.app.ui.screens.community

/** Looks up the content type of the gift grid item at the given index. */
class GiftGridContentType<T>(
    val contentType: (T) -> Any?,
    val items: List<T>,
) : (Int) -> Any? {
    /**
     * Indexes the current items list, so an index outside it throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
