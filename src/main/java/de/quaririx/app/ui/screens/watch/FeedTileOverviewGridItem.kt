/*
 * Supplies the content of each tile-overview grid cell: it draws the feed item at that position
 * and marks it selected by comparing its stored index with currentPage.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.FeedItem
import kotlin.collections.IndexedValue

private class FeedTileOverviewGridItem(
    private val items: List<IndexedValue<FeedItem>>,
    private val currentPage: Int,
    private val onSelect: (Int) -> Unit,
) {
    val content: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        val indexed = items[index]
        val item = indexed.value
        val isSelected = indexed.index == currentPage
        val onClick = remember(onSelect, indexed) {
            FeedTileOverviewClick(onSelect, indexed)
        }
        FeedTileOverviewItem(
            item = item,
            isSelected = isSelected,
            onClick = onClick,
        )
    }
}
