package de.quaririx.app.ui.screens.quest

/** Maps a list index to the content type of the quest at that index. */
private class ItemContentTypeLambda(private val contentType: (de.quaririx.app.ui.screens.quest.Quest) -> Any?, private val items: List<de.quaririx.app.ui.screens.quest.Quest>) : (Int) -> Any? {
    /**
     * Index must lie within items; the quest's content type is returned unchanged.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
