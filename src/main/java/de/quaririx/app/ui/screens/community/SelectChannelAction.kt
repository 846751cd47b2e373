/*
 * Bound callback that hands its stored channel to onSelectChannel when invoked.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

internal class SelectChannelAction(
    private val onSelectChannel: (Channel) -> Unit,
    private val ch: Channel,
) : () -> Unit {
    override fun invoke() {
        onSelectChannel(ch)
    }
}
