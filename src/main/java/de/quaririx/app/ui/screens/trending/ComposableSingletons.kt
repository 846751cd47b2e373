/*
 * Holds the trending screens' section headers, banners, rows, grids and one icon as composable
 * lambdas, each stored once in an object. Most take a LazyItemScope receiver, so they can be
 * passed as a lazy list item's content. Each one draws fixed mock lists or fixed titles, and it
 * takes no parameters and keeps no state. Some titles come from string resources and others are
 * literal text.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

/**
 * Each val is created once, when the object is first accessed, so every read returns the same
 * lambda instance rather than a new one.
 */
internal object ComposableSingletons {
    internal val gamingWeekBanner: @Composable LazyItemScope.() -> Unit = { GamingWeekBanner() }
    /**
     * The title is a literal string, not a resource, so this header shows the same text in every
     * locale.
     */
    internal val streamsSectionHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "📡", title = "Trending Streams") }
    internal val creatorsSectionHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "⭐", title = "Trending Creators") }
    internal val creatorsRow: @Composable LazyItemScope.() -> Unit = { TrendingCreatorsRow(mockCreators) }
    internal val topicsHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "🔥", title = stringResource(R.string.trending_topics)) }
    internal val topicsChips: @Composable LazyItemScope.() -> Unit = { TrendingTopicsChips(mockTopics) }
    internal val clipsHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "🎬", title = "Trending Clips") }
    /**
     * This draws the same content from the same list as clipsFullGrid, but as a separate instance.
     */
    internal val clipsGrid: @Composable LazyItemScope.() -> Unit = { TrendingClipsGrid(mockClips) }
    internal val streamsFullHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "📡", title = stringResource(R.string.trending_all_live_streams)) }
    internal val creatorsFullHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "⭐", title = stringResource(R.string.trending_top_creators_week)) }
    internal val clipsFullHeader: @Composable LazyItemScope.() -> Unit = { SectionTitle(icon = "🎬", title = stringResource(R.string.trending_viral_clips)) }
    internal val clipsFullGrid: @Composable LazyItemScope.() -> Unit = { TrendingClipsGrid(mockClips) }
    /**
     * This shows the same banner as gamingWeekBanner, but as a separate instance.
     */
    internal val gamingBanner: @Composable LazyItemScope.() -> Unit = {
        // Wochenthema-Banner
        GamingWeekBanner()
    }
    internal val gamingStreamsHeader: @Composable LazyItemScope.() -> Unit = {
        // Gaming-Streams Section
        SectionTitle(icon = "🎮", title = "Gaming Streams")
    }
    internal val gamingTopicsHeader: @Composable LazyItemScope.() -> Unit = {
        // Gaming-Trending-Topics
        SectionTitle(icon = "🏆", title = stringResource(R.string.trending_gaming_topics))
    }
    /**
     * Tags match by case-sensitive substring, so any tag containing "Gaming", "Esport" or
     * "QuariRix" is kept. If none match, an empty list is passed on.
     */
    internal val gamingTopics: @Composable LazyItemScope.() -> Unit = {
        TrendingTopicsChips(mockTopics.filter { it.tag.contains("Gaming") || it.tag.contains("Esport") || it.tag.contains("QuariRix") })
    }
    internal val gamingClipsHeader: @Composable LazyItemScope.() -> Unit = {
        // Gaming-Clips Section
        SectionTitle(icon = "🎬", title = "Gaming Clips")
    }
    /**
     * Creator names must match exactly and case-sensitively, so a clip by any other creator is
     * dropped. If no clip matches, the grid gets an empty list.
     */
    internal val gamingClipsGrid: @Composable LazyItemScope.() -> Unit = {
        val gamingClips = mockClips.filter { it.creatorName == "NightRaider" || it.creatorName == "ZenithGamer" || it.creatorName == "ByteBlaster" }
        TrendingClipsGrid(gamingClips)
    }
    /**
     * This has no LazyItemScope receiver, so it can be used outside list items. It draws a 16 dp
     * close icon whose content description comes from a string resource.
     */
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = stringResource(R.string.trending_clear), modifier = Modifier.size(16.dp), tint = BwText2)
    }
}
