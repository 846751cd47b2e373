/*
 * Turns accepting one civ invite into a parameterless callback.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.CivInvite

private class AcceptCivInvite(
    private val viewModel: DMChatViewModel,
    private val civInvite: CivInvite,
) : () -> Unit {
    /**
     * The true flag selects acceptance.
     */
    override fun invoke() = viewModel.respondCivInvite(civInvite, true)
}
