/*
 * Renders the feed entry at a given index, passing all four interaction callbacks on unchanged to
 * CommunityFeedCard.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.CommunityFeedItem

/**
 * Item content of the feed list: renders one [CommunityFeedItem] as a feed card.
 */
class CommunityGridFeedItem(
    private val items: List<CommunityFeedItem>,
    private val onWatchHost: (String?) -> Unit,
    private val onReact: (Long) -> Unit,
    private val onVotePoll: (Long, Int) -> Unit,
    private val onRsvpEvent: (Long, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because the lookup here has no bounds check of its own.
        val item = items[index]
        CommunityFeedCard(item, onWatchHost, onReact, onVotePoll, onRsvpEvent)
    }
}
