/*
 * Callable that stores its message in shared state so the actions UI can open for it.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.DMMessage

/**
 * Öffnet die Nachrichten-Aktionen — außer im Vela-Chat.
 */
internal class DMChatActionsOpener(
    private val istVela: Boolean,
    private val msg: DMMessage,
    private val aktionenFuer: MutableState<DMMessage?>
) : () -> Unit {
    override fun invoke() {
        // When istVela is true the state stays unchanged.
        if (!istVela) aktionenFuer.value = msg
    }
}
