package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage
import kotlinx.coroutines.flow.FlowCollector

// Hängt jede empfangene Nachricht an den Chat an.
internal class DMChatMessageCollector(
    private val viewModel: DMChatViewModel,
) : FlowCollector<DMMessage> {
    /**
     * Called once per message in flow order, so messages are appended in arrival order.
     */
    override suspend fun emit(value: DMMessage) {
        viewModel.anhaengen(value)
    }
}
