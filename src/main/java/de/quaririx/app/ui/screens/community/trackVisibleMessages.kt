/*
 * Suspends until the calling coroutine is cancelled and reports the last visible post on each
 * scroll change.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import de.quaririx.app.data.model.Channel

// Meldet den zuletzt sichtbaren Beitrag der Liste über onGesehen
internal suspend fun trackVisibleMessages(
    listState: LazyListState,
    onGesehen: (Int, Int, Int) -> Unit,
    channel: Channel,
    vm: ForumViewModel,
) {
                    snapshotFlow<Int?> {
                        // Skips trailing items whose key is not an Int; snapshotFlow emits only
                        // when this key changes.
                        listState.layoutInfo.visibleItemsInfo.lastOrNull { it.key is Int }?.key as? Int
                    }.collect(ForumKanalMessageCollector<Int>(onGesehen, channel, vm))
}
