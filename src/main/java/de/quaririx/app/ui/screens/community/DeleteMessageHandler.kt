/*
 * Exposes message deletion as a function object that forwards each message to the view model.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

class DeleteMessageHandler(private val viewModel: CommunityViewModel) : (ChannelMessage) -> Unit {
    override fun invoke(message: ChannelMessage) {
        viewModel.deleteMessage(message)
    }
}
