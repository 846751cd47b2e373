package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.DMMessage

/**
 * Reagiert mit einem Emoji auf eine Nachricht.
 */
internal class DMChatReactionHandler(
    private val erw: DmErweiterungViewModel,
    private val msg: DMMessage
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        // The target message is bound at construction; only the emoji varies per call.
        erw.reagieren(msg, emoji)
    }
}
