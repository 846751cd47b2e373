package de.quaririx.app.ui.screens.host

// Standard-contentType für items(): liefert für jedes Element null.
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * Every item gets null, so no item is told apart by type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
