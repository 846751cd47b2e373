/*
 * Makes a row's click handler, which opens the conversation in the view model and then stores its
 * username as the shared selection.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import de.quaririx.app.data.model.DMConversation

@Composable
internal fun ChatsTwoPaneConversationClick(
    viewModel: ChatsViewModel,
    conversation: DMConversation,
    selectedUsername: MutableState<String?>,
): () -> Unit {
    return {
        viewModel.openConversation(conversation.username)
        selectedUsername.value = conversation.username
    }
}
