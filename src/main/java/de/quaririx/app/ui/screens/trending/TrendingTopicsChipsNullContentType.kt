package de.quaririx.app.ui.screens.trending

// Default content type: every chip has no content type.
object TrendingTopicsChipsNullContentType : Function1<Any?, Void?> {
    /**
     * Returns null for any topic, so all chips share one content type.
     */
    override fun invoke(topic: Any?): Void? {
        return null
    }
}
