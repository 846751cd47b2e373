package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Forwards each message to vm.loeschen and keeps only the view model reference.
 */
internal class DeleteMessageAction(
    private val vm: ForumViewModel
) : Function1<ChannelMessage, Unit> {

    override fun invoke(m: ChannelMessage) {
        vm.loeschen(m)
    }
}
