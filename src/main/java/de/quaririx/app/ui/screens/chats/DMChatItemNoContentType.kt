package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage

// Content type for DM items: always null.
object DMChatItemNoContentType : Function1<DMMessage, Any?> {
    /**
     * Always null, so every message shares one content type for reuse.
     */
    override fun invoke(message: DMMessage): Any? = null
}
