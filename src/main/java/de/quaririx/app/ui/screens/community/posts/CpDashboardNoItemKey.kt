package de.quaririx.app.ui.screens.community.posts

/** Liefert für jeden Eintrag null. */
object CpDashboardNoItemKey : (Any?) -> Nothing? {
    /**
     * Ignores the item; every entry gets the same null key.
     */
    override fun invoke(item: Any?): Nothing? = null
}
