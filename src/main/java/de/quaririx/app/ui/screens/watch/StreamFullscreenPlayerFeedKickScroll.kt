/*
 * Each pass waits for the pager to rest. It then checks whether the settled page still shows the
 * live stream whose username matches the kicked room, ignoring case. If it does, it scrolls one
 * page further. It repeats until another item shows or no further page exists, and both exits
 * clear feedKickRaum.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import de.quaririx.app.data.model.FeedItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

/**
 * Solange die sichtbare Seite den gekickten Raum zeigt, wird der Feed
 * zur nächsten Seite weitergescrollt.
 */
internal class StreamFullscreenPlayerFeedKickScroll(
    private val pagerState: PagerState,
    private val feedKickRaum: MutableState<String?>,
    private val aktuelleFeedItems: State<List<FeedItem>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val raum = feedKickRaum.value ?: return
        while (coroutineContext.isActive) {
            // Warten, bis kein Scrollvorgang mehr läuft
            snapshotFlow { pagerState.isScrollInProgress }
                .first(StreamFullscreenPlayerScrollIdle())
            val feed = aktuelleFeedItems.value
            val idx = pagerState.settledPage
            // Non-stream items, a null room or username, or an index past the list all count as
            // not visible.
            val werNochSichtbar = feed.getOrNull(idx)?.let { item ->
                (item as? FeedItem.LiveStream)?.room?.effectiveUsername?.let {
                    it.equals(raum, ignoreCase = true)
                }
            } ?: false
            if (!werNochSichtbar) {
                feedKickRaum.value = null
                return
            }
            // The target is capped at feed.size, so with idx equal to feed.size, nextIdx equals
            // idx and the loop ends.
            val nextIdx = minOf(idx + 1, feed.size)
            if (nextIdx == idx) {
                feedKickRaum.value = null
                return
            }
            try {
                pagerState.animateScrollToPage(nextIdx)
            } catch (e: CancellationException) {
                // A cancelled animation, for example one interrupted by a drag, falls back to an
                // instant scroll. Only cancellation of this coroutine itself is rethrown.
                if (!coroutineContext.isActive) throw e
                try {
                    pagerState.scrollToPage(nextIdx)
                } catch (e2: CancellationException) {
                    if (!coroutineContext.isActive) throw e2
                }
            }
            delay(150L)
        }
    }
}
