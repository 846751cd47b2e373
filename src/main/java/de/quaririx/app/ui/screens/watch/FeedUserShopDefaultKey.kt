package de.quaririx.app.ui.screens.watch

/** Standard-`contentType` für `items`: liefert für jedes Item `null`. */
object FeedUserShopDefaultKey: (Any?) -> Any? {
    /**
     * Every item gets the same content type, so any slot can be reused for any item.
     */
    override fun invoke(item: Any?): Any? = null
}
