/*
 * Draws one pager page per room. The page index picks the room, and the page counts as current
 * when it equals pagerState.currentPage.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Room

internal class StreamExplorerScreenPagerContent(
    private val rooms: List<Room>,
    private val pagerState: PagerState,
    private val onNavigateToWatch: (Room) -> Unit,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page must be below rooms.size, or this throws IndexOutOfBoundsException, so the pager's
        // page count has to match the list.
        val room = rooms[page]
        // Keyed on onNavigateToWatch and room, the join lambda survives recomposition and is
        // rebuilt only when either changes.
        val onJoin = remember(onNavigateToWatch, room) { { onNavigateToWatch(room) } }
        StreamExplorerPage(
            room = room,
            isActive = pagerState.currentPage == page,
            onNavigateToWatch = onJoin,
            onClose = onClose,
        )
    }
}
