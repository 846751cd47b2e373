package de.quaririx.app.ui.screens.community

// Default content type: every item has none.
internal object NullItemsContentTypeLambda5 : (Any?) -> Any? {
    /**
     * Returning null for every item puts all items under one shared content type.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
