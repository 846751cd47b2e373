package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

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

/**
 * Asks for the next page once the last visible index comes within three items of the end, while
 * more pages exist and none is loading.
 */
internal fun cpFeedListCollector(
    state: CpUiState,
    listState: LazyListState,
    onLoadMore: () -> Unit,
): FlowCollector<Int> = FlowCollector { last ->
    if (state.hasMore && !state.loadingMore && !state.loading &&
        last >= listState.layoutInfo.totalItemsCount - 3
    ) onLoadMore()
}
