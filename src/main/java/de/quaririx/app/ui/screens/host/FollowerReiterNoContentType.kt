package de.quaririx.app.ui.screens.host

// Default content type for list items: none.
object FollowerReiterNoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
