/*
 * Maps a position to the content type that contentType computes for the item at that position.
 */
package de.quaririx.app.ui.screens.community.posts

class CpDashboardItemTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
