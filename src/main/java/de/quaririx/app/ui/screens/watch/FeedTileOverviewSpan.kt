/*
 * Turns an item-based span function into the index-based span callback of a lazy grid. The grid's
 * span scope is passed through unchanged.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import de.quaririx.app.data.model.FeedItem
import kotlin.collections.IndexedValue

private class FeedTileOverviewSpan(
    private val span: (LazyGridItemSpanScope, IndexedValue<FeedItem>) -> GridItemSpan,
    private val items: List<IndexedValue<FeedItem>>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Index must lie within items. The scope lets span read values such as maxLineSpan.
        return span(scope, items[index])
    }
}
