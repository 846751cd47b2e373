/*
 * Two-argument callback that passes a message and its emoji string to the view model's reagieren.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

internal class ReactMessageAction(
    private val vm: ForumViewModel
) : Function2<ChannelMessage, String, Unit> {

    override fun invoke(m: ChannelMessage, emoji: String) {
        vm.reagieren(m, emoji)
    }
}
