/*
 * Maps a list index to the key of the message at that index.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage

class DMChatItemKey(
    private val key: Function1<DMMessage, Any?>,
    private val items: List<DMMessage>,
) : Function1<Int, Any?> {
    override fun invoke(idx: Int): Any? = key(items[idx])
}
