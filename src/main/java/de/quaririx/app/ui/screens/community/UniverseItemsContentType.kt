package de.quaririx.app.ui.screens.community

/**
 * Maps a list index to the content type of that universe, which may be null.
 */
private class UniverseItemsContentType(
    private val contentType: (Universe) -> Any?,
    private val items: List<Universe>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
