package de.quaririx.app.ui.screens.trending

/** Maps an item index to its lambda-specified content type. */
class ItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * contentType receives the item at index, never the index itself.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
