package de.quaririx.app.ui.screens.trending

// Default content type: every item has no content type.
object TrendingStreamsRowNullContentType : Function1<Any?, Void?> {
    /**
     * Ignores its argument; returning null gives every item the same content type.
     */
    override fun invoke(trendingStream: Any?): Void? {
        return null
    }
}
