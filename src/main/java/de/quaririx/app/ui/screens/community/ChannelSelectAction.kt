/*
 * Runs as a no-argument click callback, passing its stored channel to onVoice when isVoice is
 * true, otherwise to onSelect.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

internal class ChannelSelectAction(
    private val isVoice: Boolean,
    private val onVoice: Function1<Channel, Unit>,
    private val channel: Channel,
    private val onSelect: Function1<Channel, Unit>
) : Function0<Unit> {
    override fun invoke() {
        (if (isVoice) onVoice else onSelect)(channel)
    }
}
