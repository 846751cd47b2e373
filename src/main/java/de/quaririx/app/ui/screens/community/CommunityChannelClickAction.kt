/*
 * Wraps a channel selection callback together with one channel, so invoking the object passes that
 * channel to it.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

private class CommunityChannelClickAction(
    private val onSelectChannel: (Channel) -> Unit,
    private val ch: Channel
) : () -> Unit {
    override fun invoke() {
        onSelectChannel(ch)
    }
}
