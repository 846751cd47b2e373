package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

/** Scrolls the message list to the newest entry. */
suspend fun scrollToLatestMessage(listState: LazyListState, state: State<CommunityUiState>) {
    // Without this guard, an empty list would make size - 1 equal -1, an invalid index.
    if (state.value.messages.isNotEmpty())
        listState.animateScrollToItem(state.value.messages.size - 1)
}
