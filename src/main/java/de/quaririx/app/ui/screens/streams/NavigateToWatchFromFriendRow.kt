/*
 * Click handler for one friend row that hides the friends flyout first, then passes the captured
 * room to the navigation callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

internal class NavigateToWatchFromFriendRow(
    private val onNavigateToWatch: (Room) -> Unit,
    private val room: Room,
    private val showFriendsFlyout: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFriendsFlyout.value = false
        onNavigateToWatch(room)
    }
}
