/*
 * Maps a lazy-list index to the key the selector returns for the message there.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

private class MessageItemsKey(
    private val key: (ChannelMessage) -> Any,
    private val items: List<ChannelMessage>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
