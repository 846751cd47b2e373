/*
 * Shows a typing indicator when the typing event names model.username, and hides it after a
 * three-second delay inside the same emit call. Events for other names are ignored.
 */
package de.quaririx.app.ui.screens.chats

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ObserveTypingCollector(
    private val model: DMChatViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value != model.username) return

        model._uiState.update {
            it.copy(
                typingUser = value,
            )
        }
        // Hide the typing indicator again after three seconds.
        delay(3000L)
        // typingUser is reset to null without checking whether it still holds the value set above.
        model._uiState.update {
            it.copy(
                typingUser = null,
            )
        }
    }
}
