/*
 * Looks up the IndexedValue at a grid position and asks key for its identity, so cells are keyed
 * by entry rather than by position.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.FeedItem
import kotlin.collections.IndexedValue

private class FeedTileOverviewKey(
    private val key: (IndexedValue<FeedItem>) -> Any,
    private val items: List<IndexedValue<FeedItem>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
