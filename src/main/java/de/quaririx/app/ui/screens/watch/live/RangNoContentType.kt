package de.quaririx.app.ui.screens.watch.live

// Default content type for list items: none.
internal object RangNoContentType : (Any?) -> Any? {
    /**
     * Every item gets null, so all items count as one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
