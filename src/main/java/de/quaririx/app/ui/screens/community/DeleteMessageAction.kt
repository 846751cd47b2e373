package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Passes each message to viewModel.deleteMessage and keeps no state of its own.
 */
internal class DeleteMessageAction(
    private val viewModel: CommunityViewModel,
) : Function1<ChannelMessage, Unit> {
    override operator fun invoke(m: ChannelMessage) {
        viewModel.deleteMessage(m)
    }
}
