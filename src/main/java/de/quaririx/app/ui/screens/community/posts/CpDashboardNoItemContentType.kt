package de.quaririx.app.ui.screens.community.posts

/** Liefert für jeden Eintrag null. */
object CpDashboardNoItemContentType : (Any?) -> Nothing? {
    /**
     * Ignores the item; every entry shares the same null content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
