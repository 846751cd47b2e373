/*
 * Maps a grid position to the content type of the IndexedValue stored there. The index passed in
 * is the position in items, not that entry's own index.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.FeedItem
import kotlin.collections.IndexedValue

private class FeedTileOverviewContentType(
    private val contentType: (IndexedValue<FeedItem>) -> Any?,
    private val items: List<IndexedValue<FeedItem>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
