/*
 * Animates the pager to a requested index clamped to 0..feedItems.size, so out-of-range values
 * land on an edge: -3 becomes 0.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerState
import de.quaririx.app.data.model.FeedItem
import kotlinx.coroutines.CoroutineScope

internal class StreamFullscreenPlayerScrollToIndex(
    private val pagerState: PagerState,
    private val index: Int,
    private val feedItems: List<FeedItem>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(index.coerceIn(0, feedItems.size))
    }
}
