package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChannelMessage

internal class MessageItemContent(
    private val items: List<ChannelMessage>,
    private val viewModel: CommunityViewModel,
    private val state: State<CommunityUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            val message = items[index]
            // Reading state.value here ties the row to the screen state, so a username change
            // recomposes it. Delete and reactions go directly to the view model.
            val currentUsername = state.value.currentUsername
            MessageRow(
                msg = message,
                currentUsername = currentUsername,
                onEdit = { },
                onDelete = viewModel::deleteMessage,
                onReact = viewModel::toggleReaction,
            )
    }
}
