/*
 * Renders a horizontally scrolling row of filter chips inside a lazy list item, one chip per
 * filter value. A chip is selected when the UI state's selectedFilter equals its value, and
 * clicking it passes that value to the view model's setFilter.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.components.WBFilterChip

@Suppress("ktlint:standard:function-naming")
class FeedScreenFilterRow(
    val filterLabels: List<String>,
    val state: State<FeedUiState>,
    val viewModel: FeedViewModel,
    val filters: List<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        LazyRow(
            contentPadding = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The chip count comes from filters, so filterLabels needs at least as many entries or
            // indexing it throws.
            items(filters.size) { index ->
                WBFilterChip(
                    filterLabels[index],
                    state.value.selectedFilter == filters[index],
                    onClick = { viewModel.setFilter(filters[index]) },
                )
            }
        }
    }
}
