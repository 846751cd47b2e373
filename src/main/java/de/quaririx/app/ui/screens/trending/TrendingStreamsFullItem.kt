/*
 * Renders a lazy-list item showing every stream in one row, with showViewers set to true.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TrendingStreamsFullItem(
    private val displayStreams: List<TrendingStream>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        TrendingStreamsRow(streams = displayStreams, showViewers = true)
    }
}
