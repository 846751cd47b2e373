package de.quaririx.app.ui.components

/** Maps a grid index to the content type of the item at that index. */
class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * A null content type is passed through, and index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
