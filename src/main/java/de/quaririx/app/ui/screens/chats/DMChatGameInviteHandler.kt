/*
 * Callable that passes a clicked game invite to the view model, along with whether the message
 * holding it is one's own.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMGameInvite

/**
 * Öffnet eine angeklickte Spiel-Einladung über den [DMChatViewModel].
 */
internal class DMChatGameInviteHandler(
    private val viewModel: DMChatViewModel,
    private val isOwnMessage: Boolean
) : (DMGameInvite) -> Unit {
    override fun invoke(invite: DMGameInvite) {
        viewModel.openGameInvite(invite, isOwnMessage)
    }
}
