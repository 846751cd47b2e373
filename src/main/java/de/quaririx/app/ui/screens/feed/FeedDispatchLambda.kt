/*
 * When invoked, navigates to the username of the room at index plus one in the current feed state.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.State

class FeedDispatchLambda(
    private val onNavigateToWatch: (String) -> Unit,
    private val index: Int,
    private val state: State<FeedUiState>
) : Function0<Unit> {
    override operator fun invoke() = onNavigateToWatch(state.value.liveRooms[index + 1].username)
}
