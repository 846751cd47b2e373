/*
 * Draws the stream card for the item at an index. Each item must be a TrendingStream, or the cast
 * throws ClassCastException.
 */
package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class TrendingStreamsRowItem<T>(
    private val items: List<T>
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        TrendingStreamCard(
            stream = items.get(index) as TrendingStream
        )
    }
}
