package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Passes each message to viewModel.deleteMessage and keeps no state of its own.
 *
 * One class for the three chats: the community screen ([CommunityViewModel]), the forum channel
 * ([ForumViewModel], forwards to vm.loeschen) and the lite community ([LiteCommunityViewModel]).
 */
internal class DeleteMessageAction private constructor(
    private val loeschen: (ChannelMessage) -> Unit,
) : Function1<ChannelMessage, Unit> {

    constructor(viewModel: CommunityViewModel) : this({ m -> viewModel.deleteMessage(m) })

    /**
     * Forwards each message to vm.loeschen and keeps only the view model reference.
     */
    constructor(vm: ForumViewModel) : this({ m -> vm.loeschen(m) })

    /**
     * Function object that forwards each message to the view model's deleteMessage.
     */
    constructor(viewModel: LiteCommunityViewModel) : this({ message -> viewModel.deleteMessage(message) })

    override operator fun invoke(m: ChannelMessage) {
        loeschen(m)
    }
}
