/*
 * Watches read receipts and sets partnerHatGelesen to true in the model's UI state when the
 * reported username equals model.username.
 */
package de.quaririx.app.ui.screens.chats

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BeobachteLesebestaetigungCollector(
    private val model: DMChatViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Other usernames are ignored, and this collector never sets the flag back to false.
        if (value == model.username) {
            model._uiState.update {
                it.copy(
                    partnerHatGelesen = true,
                )
            }
        }
    }
}
