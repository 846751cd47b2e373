package de.quaririx.app.ui.screens.host

// Maps a list index to the content type of the item at that index.
class FollowerReiterItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {

    /**
     * index must lie within items, or an IndexOutOfBoundsException is thrown.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
