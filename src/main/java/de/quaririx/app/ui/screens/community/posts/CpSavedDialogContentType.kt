package de.quaririx.app.ui.screens.community.posts

/** Maps a grid index of the saved-posts list to the content type of the item at that position. */
private class CpSavedDialogContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Null is a valid content type here. Index must lie within items or indexing throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
