/*
 * Renders one friend row of a lazy list by casting the item at the index to Room and wiring a
 * click that hides the friends flyout before opening that room.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Room

private class FriendStreamItemContent(
    private val items: List<Any?>,
    private val onNavigateToWatch: (Room) -> Unit,
    private val showFriendsFlyout: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val room = items[index] as Room
        // Keyed on the callback and room only, so a different showFriendsFlyout state object alone
        // does not rebuild the handler.
        val onClick = remember(onNavigateToWatch, room) {
            NavigateToWatchFromFriendRow(onNavigateToWatch, room, showFriendsFlyout)
        }
        FriendStreamRow(room, onClick)
    }
}
