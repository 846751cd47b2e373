package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composable

/**
 * DM chat bubble: "forwarded" marker.
 *
 * `DMChatScreen` — `@Composable () -> Unit` slot.
 */
internal object DMChatForwardedMarker {
    @Composable
    operator fun invoke() {
        // Hands off entirely to DmWeitergeleitetMarke. This slot adds no layout or styling.
        DmWeitergeleitetMarke()
    }
}
