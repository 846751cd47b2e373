/*
 * Turns declining one civ invite into a parameterless callback.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.CivInvite

private class DeclineCivInvite(
    private val viewModel: DMChatViewModel,
    private val civInvite: CivInvite,
) : () -> Unit {
    /**
     * The false flag selects refusal.
     */
    override fun invoke() = viewModel.respondCivInvite(civInvite, false)
}
