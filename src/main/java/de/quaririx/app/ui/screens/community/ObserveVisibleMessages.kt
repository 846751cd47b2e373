/*
 * Reports the last visible message of the selected channel while the list is tracked.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

internal suspend fun observeVisibleMessages(
    uiState: State<LiteCommunityUiState>,
    showPosts: State<Boolean>,
    imVordergrund: State<Boolean>,
    listState: LazyListState,
    viewModel: LiteCommunityViewModel,
) {
    // Returns at once when no channel is selected. These states are read only once, so a change
    // needs a new call.
    val kid = uiState.value.selectedChannel?.id ?: return
    if (!showPosts.value && imVordergrund.value) {
        // Keys that aren't Int become null, and the collector skips them.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.key as? Int }
            .collect(MessageVisibilityCollector(viewModel, kid))
    }
}
