package de.quaririx.app.ui.screens.community

// Default content type for lazy list items: none.
private object NullItemKey : (Nothing) -> Any? {
    /**
     * Always null, so every item this is applied to shares one content type.
     */
    override fun invoke(item: Nothing): Any? = null
}
