package de.quaririx.app.ui.screens.stories

// Key function for StoryStripBar's itemsIndexed, applied to the index and its item.
class StoryStripBarItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>
) : Function1<Int, Any?> {
    /**
     * This throws IndexOutOfBoundsException when p1 is outside items.
     */
    override fun invoke(p1: Int): Any? = key(p1, items[p1])
}
