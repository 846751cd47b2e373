package de.quaririx.app.ui.screens.community

/** Default content type of the gift grid items: none. */
object GiftGridDefaultKey : (Any?) -> Any? {
    /**
     * Ignores its argument and returns null for every item.
     */
    override fun invoke(item: Any?): Any? = null
}
