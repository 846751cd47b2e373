/*
 * Renders one page of the fullscreen feed pager, choosing a page composable from the kind of feed
 * item at that index. Live streams are wrapped in an EintrittTor entry gate whose callbacks either
 * scroll onward or admit the room through the view model. Clips, creator posts and promos render
 * directly. An index past the end of the list shows a go-live page, and scrolling is clamped to
 * reach exactly that page. Only the page equal to activeMediaPage is passed as active, so media
 * state follows the page that state names.
 */
package de.quaririx.app.ui.screens.watch

import android.app.Activity
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.pip.PipManager
import de.quaririx.app.ui.screens.eintritt.EintrittTor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PagerScope.StreamFullscreenPagerContent(
    page: Int,
    feedItems: List<FeedItem>,
    scope: CoroutineScope,
    pagerState: PagerState,
    viewModel: StreamFeedViewModel,
    clipPlayerPool: ClipPlayerPool,
    onNavigateToProfile: (String) -> Unit,
    onNavigateToChat: (String) -> Unit,
    onNavigateToStreamSetup: () -> Unit,
    activity: Activity?,
    onNavigateToWatch: (String) -> Unit,
    onNavigateToCommunity: () -> Unit,
    activeMediaPage: State<Int>,
    feedTonAus: State<Boolean>,
) {
    Box(modifier = Modifier.fillMaxSize().clipToBounds()) {
        // getOrNull yields null for any index outside the list, including page == feedItems.size;
        // with three items, page 3 lands in the null branch and shows FeedGoLivePage.
        when (val item = feedItems.getOrNull(page)) {
            is FeedItem.LiveStream -> {
                val room = item.room
                Log.i(
                    "FeedPager",
                    "Page $page: LIVE ${room.effectiveUsername}"
                )
                val roomName = room.effectiveUsername
                // The first lambda moves the pager one page on, the second marks the room admitted
                // in the view model, and the trailing block supplies the live page content.
                EintrittTor(
                    roomName,
                    {
                        scrollToNextPage(scope, pagerState, page, feedItems)
                    },
                    {
                        admitRoom(viewModel, room)
                    },
                ) {
                    // The boolean after viewModel is true only when the feed holds more than one
                    // item; clip pages do not receive this flag.
                    FeedPage(
                        room,
                        null,
                        activeMediaPage.value == page,
                        viewModel,
                        feedItems.size > 1,
                        {
                            enterPipIfAvailable(activity)
                        },
                        {
                            // Position updates are dropped here, because onTimeChanged returns
                            // Unit without using its argument.
                            onTimeChanged(it)
                        },
                        {
                            scrollPagerToNext(scope, pagerState, page, feedItems)
                        },
                        onNavigateToWatch,
                        onNavigateToProfile,
                        onNavigateToChat,
                        onNavigateToCommunity,
                    )
                }
            }
            is FeedItem.ClipItem -> {
                val clip = item.clip
                Log.i(
                    "FeedPager",
                    "Page $page: CLIP ${clip.id}"
                )
                ClipFeedPage(
                    clip,
                    activeMediaPage.value == page,
                    clipPlayerPool,
                    viewModel,
                    onNavigateToProfile,
                    onNavigateToChat,
                    feedTonAus.value,
                    {
                        // Writes the view model's feedTonAus, while the value shown above is read
                        // from the feedTonAus state passed in.
                        setFeedTonAus(viewModel, it)
                    },
                    Modifier.fillMaxSize(),
                )
            }
            is FeedItem.CreatorPost -> {
                CreatorPostFeedPage(
                    item,
                    viewModel,
                    onNavigateToProfile,
                    feedItems.size > 1,
                    Modifier.fillMaxSize(),
                )
            }
            is FeedItem.PlatformPromo -> {
                PlatformPromoFeedPage(
                    item,
                    feedItems.size > 1,
                    Modifier.fillMaxSize(),
                )
            }
            null -> {
                FeedGoLivePage(
                    onNavigateToStreamSetup,
                )
            }
        }
    }
}

/**
 * With a null activity there is nothing to enter picture-in-picture from, so the request does
 * nothing.
 */
private fun enterPipIfAvailable(activity: Activity?) {
    if (activity != null) {
        PipManager.enterPip(activity)
    }
}

private fun onTimeChanged(seconds: Long) = Unit

/**
 * Gives the gate the same scroll behaviour as the in-page next action by delegating to
 * scrollPagerToNext.
 */
private fun scrollToNextPage(
    scope: CoroutineScope,
    pagerState: PagerState,
    page: Int,
    feedItems: List<FeedItem>,
) {
    scrollPagerToNext(scope, pagerState, page, feedItems)
}

private fun scrollPagerToNext(
    scope: CoroutineScope,
    pagerState: PagerState,
    page: Int,
    feedItems: List<FeedItem>,
) {
    // animateScrollToPage suspends, so it runs in the caller's scope. With three items, page 2
    // targets 3, the go-live page, and page 3 is clamped to stay at 3.
    scope.launch {
        // Clamped to feedItems.size, the index just past the last feed item.
        pagerState.animateScrollToPage((page + 1).coerceAtMost(feedItems.size))
    }
}

private fun admitRoom(viewModel: StreamFeedViewModel, room: Room) {
    // Admission is keyed by effectiveUsername, the same name handed to the gate.
    viewModel.eintrittFreigegeben(room.effectiveUsername)
}

private fun setFeedTonAus(viewModel: StreamFeedViewModel, tonAus: Boolean) {
    // This mute setting is stored on the view model rather than on the page itself.
    viewModel.feedTonAus.value = tonAus
}
