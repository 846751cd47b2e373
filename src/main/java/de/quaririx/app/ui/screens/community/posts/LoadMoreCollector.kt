/*
 * Collects item indices and requests more items while hasMore holds and the index nears the list
 * end.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyListState

import kotlinx.coroutines.flow.FlowCollector

/** Lädt weiter, sobald sich das Ende der Liste nähert. */
private class LoadMoreCollector(
    private val uiState: CpUiState,
    private val listState: LazyListState,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!uiState.hasMore) return
        val total = listState.layoutInfo.totalItemsCount
        // With 20 items, index 16 or later triggers it.
        if (value >= total - 4) onLoadMore()
    }
}
