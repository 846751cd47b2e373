/*
 * Supplies a message callback that accepts any message and has no effect.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

/**
 * No-op message handler.
 */
object IgnoreChannelMessage : (ChannelMessage) -> Unit {
    override fun invoke(message: ChannelMessage) {}
}
