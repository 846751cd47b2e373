package de.quaririx.app.ui.screens.host

// Default content type for list items: none.
// Standard-contentType für items(): liefert für jedes Element null.
/**
 * Gives every item the null key, whatever the input.
 */
internal object NullItemKey : (Any?) -> Any? {
    /**
     * Every item yields null, so all items share one content type.
     * Every item gets null, so no item is told apart by type.
     */
    override fun invoke(item: Any?): Any? = null
}
