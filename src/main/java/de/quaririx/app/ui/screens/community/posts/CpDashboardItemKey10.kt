package de.quaririx.app.ui.screens.community.posts

// Maps a lazy-list index to the key of the item at that position.
internal class CpDashboardItemKey10(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
