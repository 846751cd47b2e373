package de.quaririx.app.ui.screens.community.posts

/** Maps a list index to the content type of the item at that index. */
class ContentTypeAt<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Reads the list it was built with, not any later one.
     */
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
