package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import de.quaririx.app.ui.screens.watch.StreamFeedViewModel
import kotlin.enums.EnumEntries

class TrendingScreen3Lambda0(
    val tagColumns: EnumEntries<*>?,
    val availableTagColumns: List<*>?,
    val inAppSearchRawQuery: State<*>?,
    val streamFeedViewModel: StreamFeedViewModel?,
    val searchResults: MutableState<*>?,
    val peersRefreshTick: MutableIntState?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope?
        val refreshTick = peersRefreshTick
        val viewModel = streamFeedViewModel
        // Arguments reach the target in a different order: list, results, columns, tick, view
        // model, raw query, then scope.
        return TrendingScreen3.`TrendingScreen$lambda$11$lambda$10`(availableTagColumns, searchResults, tagColumns, refreshTick, viewModel, inAppSearchRawQuery, scope)
    }
}
