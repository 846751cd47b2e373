/*
 * Item content for a lazy list: it looks up each index in the shared item list and draws it as a
 * message row wired to the view model's delete and reaction actions.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChannelMessage

// Renders one chat message row of the community message list.
internal class CommunityItemContent(
    private val items: List<Any?>,
    private val viewModel: LiteCommunityViewModel,
    private val stateDelegate: State<LiteCommunityUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This throws ClassCastException if the entry is not a ChannelMessage.
        val message = items[index] as ChannelMessage
        val currentUiState = stateDelegate.value
        MessageRow(
            message,
            currentUiState.currentUsername,
            { },
            viewModel::deleteMessage,
            viewModel::toggleReaction
        )
    }
}
