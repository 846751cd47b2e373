/*
 * Builds the row composable for the two-pane conversation list. For a row index it takes that
 * conversation from the captured list and highlights it when its username equals the shared
 * selection. It asks the view model whether the conversation is online, using the current presence
 * states. It also attaches a click handler that opens the conversation and updates the selection.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.quaririx.app.data.model.DMConversation

/**
 * Row content of the two-pane inbox: highlights the selected conversation and,
 * on click, opens it and makes it the selection.
 */
internal fun ChatsTwoPaneConversationItem(
    items: List<DMConversation>,
    viewModel: ChatsViewModel,
    selectedUsername: MutableState<String?>,
    liveOnline: State<Set<String>>,
    presenceSeeded: State<Boolean>,
): @Composable (LazyItemScope.(Int) -> Unit) {
    return { index ->
        val conv = items[index]
        val isSelected = selectedUsername.value == conv.username
        // Reading both presence states' values inside the row makes each row recompose when either
        // presence state changes.
        val isOnline = viewModel.isLiveOnline(
            conv,
            liveOnline.value,
            presenceSeeded.value,
        )
        ConversationListItem(
            conversation = conv,
            isSelected = isSelected,
            isOnline = isOnline,
            onClick = ChatsTwoPaneConversationClick(viewModel, conv, selectedUsername),
        )
    }
}
