package de.quaririx.app.ui.screens.host

/** Default content type lookup: every item maps to null. */
internal object HostVisitorNullKey : (Any?) -> Nothing? {
    /**
     * Every item yields null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
