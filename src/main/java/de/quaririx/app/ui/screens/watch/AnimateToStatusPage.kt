package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.pager.PagerState

/** Scrollt den Pager animiert auf die Seite des gewaehlten Status. */
internal suspend fun animateToStatusPage(
    pagerState: PagerState,
    idx: Int,
) {
    // Suspends until the animation ends. Cancelling the calling coroutine stops the scroll.
    pagerState.animateScrollToPage(idx)
}
