package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Function object that forwards each message to the view model's deleteMessage.
 */
private class DeleteMessageAction(
    private val viewModel: LiteCommunityViewModel,
) : (ChannelMessage) -> Unit {
    override fun invoke(message: ChannelMessage) {
        viewModel.deleteMessage(message)
    }
}
