package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * Passes the message and emoji unchanged to viewModel.toggleReaction, for the community screen
 * ([CommunityViewModel]) and the lite community ([LiteCommunityViewModel]).
 */
internal class ToggleReactionAction private constructor(
    private val umschalten: (ChannelMessage, String) -> Unit,
) : Function2<ChannelMessage, String, Unit> {

    constructor(viewModel: CommunityViewModel) : this({ m, emoji -> viewModel.toggleReaction(m, emoji) })

    /**
     * Passes the message and reaction string unchanged to the view model's toggleReaction.
     */
    constructor(viewModel: LiteCommunityViewModel) : this({ message, reaction -> viewModel.toggleReaction(message, reaction) })

    override operator fun invoke(m: ChannelMessage, emoji: String) {
        umschalten(m, emoji)
    }
}
