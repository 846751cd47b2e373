/*
 * Renders the hero entry: the first live room in a LiveHeroCard with horizontal padding, then a 16
 * dp gap before the following items.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room

/** Featured first live room of the feed, followed by a spacer. */
internal class LiveHeroItem(
    private val onNavigateToWatch: (String) -> Unit,
    private val state: State<FeedUiState>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // first() throws on an empty list, so this item may only be emitted while liveRooms holds
        // at least one room.
        val room: Room = state.value.liveRooms.first()
        val modifier = Modifier.padding(horizontal = 16.dp)
        // The remembered lambda reads state.value only when clicked, so it opens whichever room is
        // first at that moment.
        val onClick = remember(onNavigateToWatch, state) {
            { onNavigateToWatch(state.value.liveRooms.first().username) }
        }
        LiveHeroCard(room, modifier, onClick)
        Spacer(Modifier.height(16.dp))
    }
}
