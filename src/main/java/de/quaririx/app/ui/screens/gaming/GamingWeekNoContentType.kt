package de.quaririx.app.ui.screens.gaming

/** Default content type — returns null for every item. */
internal object GamingWeekNoContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item yields the same null.
     */
    override fun invoke(item: Any?): Any? = null
}
