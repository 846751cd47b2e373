/*
 * Renders a lazy-list item showing all streams in one row, leaving showViewers at its default.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TrendingStreamsItem(
    private val displayStreams: List<TrendingStream>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TrendingStreamsRow(streams = displayStreams)
    }
}
