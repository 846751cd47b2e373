package de.quaririx.app.ui.components

/** Returns null for every grid item. */
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Ignores its argument, so any item, including null, is accepted.
     */
    override fun invoke(item: Any?): Nothing? = null
}
