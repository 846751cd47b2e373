package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Passes the message and reaction string unchanged to the view model's toggleReaction.
 */
private class ToggleReactionAction(
    private val viewModel: LiteCommunityViewModel,
) : (ChannelMessage, String) -> Unit {
    override fun invoke(message: ChannelMessage, reaction: String) {
        viewModel.toggleReaction(message, reaction)
    }
}
