package de.quaririx.app.ui.screens.community

/**
 * Default content type for list items: none.
 */
object DefaultItemKey : (Any?) -> Any? {

    /**
     * Null for every item, so all items share one unspecified content type.
     */
    override fun invoke(item: Any?): Any? = null
}
