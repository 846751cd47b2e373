package de.quaririx.app.ui.screens.host

// Default content type for list items: none.
private object NullItemKey : (Any?) -> Any? {
    /**
     * Every item yields null, so all items share one content type.
     */
    override fun invoke(item: Any?) = null
}
