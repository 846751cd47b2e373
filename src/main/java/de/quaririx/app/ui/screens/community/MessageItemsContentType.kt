/*
 * Maps a lazy-list index to the content type the selector gives for the message there.
 */
package de.quaririx.app.ui.screens.community

import de.quaririx.app.data.model.ChannelMessage

private class MessageItemsContentType(
    private val contentType: (ChannelMessage) -> Any?,
    private val items: List<ChannelMessage>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
