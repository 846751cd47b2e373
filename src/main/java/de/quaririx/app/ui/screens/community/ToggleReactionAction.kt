package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Passes the message and emoji unchanged to viewModel.toggleReaction.
 */
internal class ToggleReactionAction(
    private val viewModel: CommunityViewModel,
) : Function2<ChannelMessage, String, Unit> {
    override operator fun invoke(m: ChannelMessage, emoji: String) {
        viewModel.toggleReaction(m, emoji)
    }
}
