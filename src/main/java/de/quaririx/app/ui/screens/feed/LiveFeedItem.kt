/*
 * Renders one list entry of the live feed. It picks the room one past the hero, pads it, and gives
 * LiveFeedCard a remembered FeedDispatchLambda as its click handler.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room

internal class LiveFeedItem(
    private val onNavigateToWatch: (String) -> Unit,
    private val state: State<FeedUiState>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The first room is shown as the hero card, so list items start at the second one.
        val room: Room = state.value.liveRooms[index + 1]
        val modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
        // Keying on the handler, state and index keeps the same handler across recompositions. The
        // handler rereads state when clicked, so index 0 opens liveRooms[1].
        val onClick = remember(onNavigateToWatch, state, index) {
            FeedDispatchLambda(onNavigateToWatch, index, state)
        }
        LiveFeedCard(room, modifier, onClick)
    }
}
