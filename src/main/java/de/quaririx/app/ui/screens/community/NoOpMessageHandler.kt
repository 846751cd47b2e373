/*
 * A message handler whose invocation does nothing with the message it receives.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

internal object NoOpMessageHandler : Function1<ChannelMessage, Unit> {
    override operator fun invoke(message: ChannelMessage) {
    }
}
