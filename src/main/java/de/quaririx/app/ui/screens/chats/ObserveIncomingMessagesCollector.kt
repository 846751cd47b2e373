/*
 * Appends each incoming message whose fromUsername equals model.username to the UI state's message
 * list, then marks the chat read and reloads the civ invites. Messages from any other sender cause
 * no change.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveIncomingMessagesCollector(
    private val model: DMChatViewModel,
) : FlowCollector<DMMessage> {
    override suspend fun emit(value: DMMessage) {
        if (value.fromUsername == model.username) {
            model._uiState.update {
                it.copy(
                    messages = it.messages + value,
                )
            }
            model.chatRepository.markRead(model.username)
            model.loadCivInvites()
        }
    }
}
