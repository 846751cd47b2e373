package de.quaririx.app.ui.screens.stories

/**
 * Every index yields null, so all items share one content type.
 */
class StoryStripBarItemCount(
    private val items: List<*>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        items[p1] // the item is read, but the content type is always null
        return null
    }
}
