package de.quaririx.app.ui.screens.quest

/** Maps a list index to the key of the quest at that index. */
private class ItemKeyLambda(private val key: (de.quaririx.app.ui.screens.quest.Quest) -> Any, private val items: List<de.quaririx.app.ui.screens.quest.Quest>) : (Int) -> Any? {
    /**
     * Index must lie within items, otherwise the lookup throws.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
