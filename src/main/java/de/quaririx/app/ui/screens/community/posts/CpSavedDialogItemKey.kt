package de.quaririx.app.ui.screens.community.posts

/** Maps a grid index of the saved-posts list to the key of the item at that position. */
private class CpSavedDialogItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must lie within items or indexing throws. Lazy grid keys must also be unique.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
