package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

/**
 * Suspends for as long as the caller's scope lives; an empty layout reports index 0.
 */
internal suspend fun cpFeedListLoadMore(
        listState: LazyListState,
        state: CpUiState,
        onLoadMore: () -> Unit,
) {
    // Watches the index of the last visible item
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        .collect(cpFeedListCollector(state, listState, onLoadMore))
}
