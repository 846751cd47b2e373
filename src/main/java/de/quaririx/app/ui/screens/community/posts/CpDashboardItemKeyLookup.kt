package de.quaririx.app.ui.screens.community.posts

/** Liefert den Key des Eintrags an [index]. */
class CpDashboardItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within items, otherwise the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
