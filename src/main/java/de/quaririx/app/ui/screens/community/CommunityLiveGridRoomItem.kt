/*
 * Renders the live grid cell for the room at an index. It hands the cell a watch action that, when
 * invoked, calls onWatchHost with the room's effective username.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import de.quaririx.app.data.model.Room

class CommunityLiveGridRoomItem(
    private val items: List<Room>,
    private val onWatchHost: (String?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val room = items[index]
        // Rebuilt only when the room or the callback changes.
        val onWatch: () -> Unit = remember(room, onWatchHost) {
            CommunityLiveRoomWatchAction(room, onWatchHost)
        }
        CommunityLiveGridCell(room, onWatch)
    }
}
