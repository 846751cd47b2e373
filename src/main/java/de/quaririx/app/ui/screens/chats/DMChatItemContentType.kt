/*
 * Maps a list index to the content type of the message at that index.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage

class DMChatItemContentType(
    private val contentType: Function1<DMMessage, Any?>,
    private val items: List<DMMessage>,
) : Function1<Int, Any?> {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
