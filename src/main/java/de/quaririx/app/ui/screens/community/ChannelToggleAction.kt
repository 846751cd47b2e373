/*
 * A no-argument callback that reports its channel's id to onToggle when invoked.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.Channel

internal class ChannelToggleAction(
    private val onToggle: Function1<Int, Unit>,
    private val channel: Channel
) : Function0<Unit> {
    override fun invoke() {
        onToggle(channel.id)
    }
}
