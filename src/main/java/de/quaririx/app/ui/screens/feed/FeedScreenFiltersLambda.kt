package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import de.quaririx.app.data.model.Room

class FeedScreenFiltersLambda(
    val filters: List<String>,
    val filterState: State<FeedUiState>,
    val viewModel: FeedViewModel,
    val onNavigate: () -> Unit,
    val onItemClick: (Room) -> Unit,
    val labels: List<String>,
) : Function1<Any, Unit> {
    /**
     * labels is passed before onNavigate, unlike the field order. p1 must be a LazyListScope or
     * the cast throws.
     */
    override fun invoke(p1: Any) {
        feedListContent(filters, filterState, viewModel, labels, onNavigate, onItemClick, p1 as LazyListScope)
    }
}
