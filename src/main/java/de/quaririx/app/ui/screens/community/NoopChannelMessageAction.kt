/*
 * Message callback that does nothing, for handler slots that must be filled.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

internal object NoopChannelMessageAction
    : Function1<ChannelMessage, Unit> {

    override fun invoke(message: ChannelMessage) {
        return
    }
}
