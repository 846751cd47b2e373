package de.quaririx.app.ui.screens.host

// Maps a lazy list index to the key of the item at that index.
internal class HostLikeOverviewItemKey(
    private val key: (HostLikeContributor) -> Any,
    private val items: List<HostLikeContributor>
) : (Int) -> Any {
    /**
     * Index must lie within items, or this throws. Keys must be unique per contributor.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
