package de.quaririx.app.ui.screens.host

class HostStreamItemContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    // Items carry no content type; the item is still looked up.
    override fun invoke(i: Int): Any? {
        // Indexing still throws on an out-of-range index, matching the key lambda.
        items[i]
        return null
    }
}
