package de.quaririx.app.ui.screens.community.posts

// Maps a lazy-list index to the content type of the item at that position.
internal class CpDashboardContentType11(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
