package de.quaririx.app.ui.screens.host

/**
 * Standard-`contentType` für `items`: liefert für jedes Element `null`.
 */
private object GalaxyPanelDefaultContentType : (Any) -> Any? {
    /**
     * Returning null gives every item the same content type for composition reuse.
     */
    override fun invoke(item: Any): Any? = null
}
