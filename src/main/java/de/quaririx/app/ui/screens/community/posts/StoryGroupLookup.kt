package de.quaririx.app.ui.screens.community.posts

import de.quaririx.app.data.model.StoryGroup

// Content type of each story group in the stories row; always null.
private class StoryGroupLookup(
    private val items: List<StoryGroup>,
) : (Int) -> Any? {
    /**
     * Indexing still throws on an out-of-range index, though the value is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
