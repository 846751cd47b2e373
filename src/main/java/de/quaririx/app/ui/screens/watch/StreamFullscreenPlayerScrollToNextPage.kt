/*
 * Animates the pager to the page after page, capped at feedItems.size: with 4 items and page 4,
 * the target stays 4.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerState
import de.quaririx.app.data.model.FeedItem
import kotlinx.coroutines.CoroutineScope

internal class StreamFullscreenPlayerScrollToNextPage(
    private val pagerState: PagerState,
    private val page: Int,
    private val feedItems: List<FeedItem>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(minOf(page + 1, feedItems.size))
    }
}
