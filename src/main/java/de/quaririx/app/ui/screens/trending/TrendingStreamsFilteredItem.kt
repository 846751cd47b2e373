/*
 * Renders a lazy-list item showing a row of the streams whose category is Gaming, Esport or Live.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TrendingStreamsFilteredItem(
    private val displayStreams: List<TrendingStream>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val filteredStreams = displayStreams.filter {
            it.category == "Gaming" ||
            it.category == "Esport" ||
            it.category == "Live"
        }
        // If no stream matches, the whole list is shown, so filtering alone never empties the row.
        TrendingStreamsRow(streams = filteredStreams.ifEmpty { displayStreams })
    }
}
