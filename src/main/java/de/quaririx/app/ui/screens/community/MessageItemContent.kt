package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.data.model.ChannelMessage

internal class MessageItemContent(
    private val items: List<ChannelMessage>,
    private val viewModel: CommunityViewModel,
    private val state: State<CommunityScreenState>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
            val message = items[index]
            // Reading state.value here ties the row to the screen state, so a username change
            // recomposes it. Reply and delete go directly to the view model.
            val currentUsername = state.value.currentUsername
            MessageRow(
                message = message,
                currentUsername = currentUsername,
                { },
                onReply = viewModel::prepareReply,
                onDelete = viewModel::deleteChannelMessage
            )
    }
}
