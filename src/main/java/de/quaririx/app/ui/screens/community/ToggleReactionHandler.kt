/*
 * Exposes reaction toggling as a two-argument function object that forwards the message and emoji
 * to the view model.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

class ToggleReactionHandler(private val viewModel: CommunityViewModel) : (ChannelMessage, String) -> Unit {
    override fun invoke(message: ChannelMessage, emoji: String) {
        viewModel.toggleReaction(message, emoji)
    }
}
