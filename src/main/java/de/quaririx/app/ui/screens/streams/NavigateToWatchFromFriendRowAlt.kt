/*
 * Same handler as NavigateToWatchFromFriendRow: it hides the friends flyout, then passes the
 * captured room to the navigation callback.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.Room

internal class NavigateToWatchFromFriendRowAlt(
    private val onNavigateToWatch: (Room) -> Unit,
    private val room: Room,
    private val showFriendsFlyout: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showFriendsFlyout.value = false
        onNavigateToWatch(room)
    }
}
