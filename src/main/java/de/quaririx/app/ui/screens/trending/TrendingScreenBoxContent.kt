/*
 * Builds the trending screen as one scrolling list inside a Box: a search header and a tab row
 * always come first, and then the selected tab decides which sections follow. displayStreams feeds
 * the stream rows and the stream list. Most other sections are fixed, shared content lambdas.
 * Creator rows read their follow status from followStates, and their callbacks wrap viewModel.
 * selectedTab is read while the list content is built, so changing it rebuilds the set of items.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import java.util.Locale
import kotlin.enums.EnumEntries

/**
 * searchQuery and selectedTab are passed as state holders rather than values, so the header and
 * tab row get the same state objects the caller owns.
 */
@Composable
internal fun BoxScope.TrendingScreenBoxContent(
    tabs: EnumEntries<TrendingTab>,
    displayStreams: List<TrendingStream>,
    followStates: State<Map<String, Boolean>>,
    viewModel: StreamFeedViewModel,
    searchQuery: MutableState<String>,
    selectedTab: MutableIntState
) {
    // The 100 dp bottom padding adds empty scroll space after the last item of every tab.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 100.dp)
    ) {

        // Keys must be unique across the whole list. Every fixed key string here is distinct, and
        // the per-item keys carry their own prefixes, so items from different tabs never clash.
        item(
            key = "trending_header",
        ) {
            TrendingHeaderContent(searchQuery)
        }

        item(
            key = "tab_row",
        ) {
            TabRowContent(tabs, selectedTab)
        }

        // The index is resolved against TrendingTab.entries in declaration order. For example,
        // intValue 2 picks the third declared entry, and any value below 0 or at least
        // entries.size throws IndexOutOfBoundsException.
        val currentTab = TrendingTab.entries[selectedTab.intValue]
        // A when over an enum must be exhaustive, so every new TrendingTab entry needs its own
        // branch here.
        when (currentTab) {
            TrendingTab.ALL -> {

                item(
                    key = "gaming_week_banner",
                    content = ComposableSingletons.gamingWeekBanner
                )

                item(
                    key = "streams_section_header",
                    content = ComposableSingletons.streamsSectionHeader
                )

                item(
                    key = "streams_row",
                ) {
                    // In the ALL tab, this row is the only section that receives displayStreams.
                    StreamsRowContent(displayStreams)
                }

                item(
                    key = "creators_section_header",
                    content = ComposableSingletons.creatorsSectionHeader
                )

                item(
                    key = "creators_row",
                    content = ComposableSingletons.creatorsRow
                )

                item(
                    key = "topics_header",
                    content = ComposableSingletons.topicsHeader
                )

                item(
                    key = "topics",
                    content = ComposableSingletons.topicsChips
                )

                item(
                    key = "clips_header",
                    content = ComposableSingletons.clipsHeader
                )

                item(
                    key = "clips_grid",
                    content = ComposableSingletons.clipsGrid
                )
            }
            // The GAMING tab uses displayStreams only through GamingStreamsRowContent.
            TrendingTab.GAMING -> {

                item(
                    key = "gaming_banner",
                    content = ComposableSingletons.gamingBanner
                )

                item(
                    key = "gaming_streams_header",
                    content = ComposableSingletons.gamingStreamsHeader
                )

                item(
                    key = "gaming_streams_row",
                ) {
                    GamingStreamsRowContent(displayStreams)
                }

                item(
                    key = "gaming_topics_header",
                    content = ComposableSingletons.gamingTopicsHeader
                )

                item(
                    key = "gaming_topics",
                    content = ComposableSingletons.gamingTopics
                )

                item(
                    key = "gaming_clips_header",
                    content = ComposableSingletons.gamingClipsHeader
                )

                item(
                    key = "gaming_clips_grid",
                    content = ComposableSingletons.gamingClipsGrid
                )
            }
            TrendingTab.STREAMS -> {

                item(
                    key = "streams_full_header",
                    content = ComposableSingletons.streamsFullHeader
                )

                item(
                    key = "streams_full_row",
                ) {
                    StreamsFullRowContent(displayStreams)
                }

                // Adds one row per stream, keyed by its id, so two streams with the same id give
                // duplicate keys, which LazyColumn rejects with an exception. An empty list adds
                // no rows, but the header and full row are still shown.
                items(
                    key = { "stream_list_${it.id}" },
                    items = displayStreams,
                    itemContent = { stream -> StreamListItem(stream = stream) }
                )
            }
            TrendingTab.CREATORS -> {

                item(
                    key = "creators_full_header",
                    content = ComposableSingletons.creatorsFullHeader
                )

                // Creator rows come from mockCreators rather than from a parameter. A username
                // missing from followStates gives null, which the true == comparison turns into
                // not following.
                items(
                    key = { "creator_list_${it.id}" },
                    items = mockCreators
                ) { creator ->
                    // Follow states are keyed by the trimmed, lower-cased username.
                    val isFollowing = true == followStates.value.get(
                        creator.username.trim().lowercase(Locale.ROOT)
                    )
                    // Both callbacks are remembered per viewModel, so they survive recomposition
                    // and are rebuilt only when a different viewModel instance arrives.
                    val onFollow = remember(viewModel) { ToggleFollowFunction(viewModel) }
                    val onUnfollow = remember(viewModel) { ToggleFollowFunction(viewModel) }
                    CreatorListItem(
                        creator = creator,
                        isFollowing = isFollowing,
                        onFollow = onFollow,
                        onUnfollow = onUnfollow
                    )
                }
            }
            // The CLIPS tab shows only fixed content and does not use displayStreams.
            TrendingTab.CLIPS -> {

                item(
                    key = "clips_full_header",
                    content = ComposableSingletons.clipsFullHeader
                )

                item(
                    key = "clips_full_grid",
                    content = ComposableSingletons.clipsFullGrid
                )
            }
        }
    }
}
