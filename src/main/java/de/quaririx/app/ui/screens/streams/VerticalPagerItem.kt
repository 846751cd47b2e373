/*
 * Shows one room per pager page as a StreamVerticalCard, wiring watch, profile and chat callbacks
 * and letting the card refresh the list through viewModel.loadRooms().
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.Room

@Composable
internal fun PagerScope.VerticalPagerItem(
    index: Int,
    rooms: List<Room>,
    onNavigateToWatch: (Room) -> Unit,
    onNavigateToProfile: (Room) -> Unit,
    onNavigateToChat: (Room) -> Unit,
    viewModel: StreamsViewModel,
) {
    // index must lie within rooms, or this throws IndexOutOfBoundsException.
    val room = rooms[index]
    StreamVerticalCard(
        room = room,
        onClick = { onNavigateToWatch(rooms[index]) },
        onProfileClick = onNavigateToProfile,
        onChatClick = onNavigateToChat,
        onRefresh = { viewModel.loadRooms() }
    )
}
