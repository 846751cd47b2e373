package de.quaririx.app.ui.screens.community

// Default content type: every item has none.
internal object NullItemsContentTypeLambda9 : (Any?) -> Any? {
    /**
     * Null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
