/*
 * Turns each emitted set of online usernames into the partnerOnline flag of the model's UI state.
 */
package de.quaririx.app.ui.screens.chats

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class BeobachtePresenceCollector(
    private val model: DMChatViewModel,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // A set without the username, including an empty set, makes partnerOnline false.
        val online = value.any { it == model.username }
        model._uiState.update {
            it.copy(
                partnerOnline = online,
            )
        }
    }
}
