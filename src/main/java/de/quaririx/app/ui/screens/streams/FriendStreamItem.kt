/*
 * Shows the room at a list index as a FriendStreamRow whose click handler wraps the navigation
 * callback, that room and the flyout state.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Room

/**
 * Lazy list item that shows one friend's room as a [FriendStreamRow].
 */
class FriendStreamItem(
    private val items: List<Room>,
    private val onNavigateToWatch: (Room) -> Unit,
    private val showFriendsFlyout: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // i must be a valid index into items or this lookup throws.
        val room = items[i]
        // Keyed on callback and room, so the handler is rebuilt only when either changes.
        val onClick = remember(onNavigateToWatch, room) {
            NavigateToWatchFromFriendRowAlt(onNavigateToWatch, room, showFriendsFlyout)
        }
        FriendStreamRow(room, onClick)
    }
}
