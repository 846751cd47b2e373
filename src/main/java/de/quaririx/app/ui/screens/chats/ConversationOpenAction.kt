/*
 * Row click handler: tells the view model which conversation opens, then navigates, using the
 * conversation's username for both, in that order.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMConversation

internal class ConversationOpenAction(
    private val viewModel: ChatsViewModel,
    private val conversation: DMConversation,
    private val onNavigateToChat: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.openConversation(conversation.username)
        onNavigateToChat(conversation.username)
    }
}
