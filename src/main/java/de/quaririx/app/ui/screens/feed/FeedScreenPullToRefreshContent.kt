/*
 * Builds the feed's scrollable content as one LazyColumn inside the app background, reading
 * FeedUiState through a State delegate so it recomposes when the state changes. Rows come in a
 * fixed order: top bar, filter row, an optional banner, then the live rooms section. Navigation
 * goes back to the caller through the two callbacks.
 */
package de.quaririx.app.ui.screens.feed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.components.WBColors
import de.quaririx.app.ui.components.WBEmptyState
import de.quaririx.app.ui.components.WBSectionHeader
import de.quaririx.app.ui.components.WBTopBar

/**
 * Live rooms feed shown inside the pull-to-refresh box.
 */
@Composable
fun BoxScope.FeedScreenPullToRefreshContent(
    viewModel: FeedViewModel,
    uiState: State<FeedUiState>,
    filters: List<String>,
    onNavigateToGamingWeek: () -> Unit,
    onNavigateToWatch: (Room) -> Unit,
    filterLabels: List<String>,
) {
    val state by uiState
    WBBackground {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 100.dp),
        ) {
            // Header
            item { WBTopBar(title = "Wave Blue") }

            // Filter chips
            item { with(FeedScreenFilterRow(filterLabels, uiState, viewModel, filters)) { invoke() } }

            // Gaming Week banner, only when factions exist
            if (state.spektakel.factions.isNotEmpty())
                // Added only when at least one faction exists; otherwise no banner row appears.
                item { with(FeedScreenBannerItem(onNavigateToGamingWeek, uiState)) { invoke() } }

            // Live rooms
            if (state.liveRooms.isEmpty() && !state.isLoading) {
                // Shown only once loading has finished with no rooms; while loading with an empty
                // list, the rooms section adds no rows.
                item { WBEmptyState(emoji = "📡", title = "Gerade ist eher ruhig", hint = "Eine neue Session ist gleich ein Wisch entfernt.") }
            } else {
                if (state.liveRooms.isNotEmpty()) {
                    // The first room gets no card of its own; this header action is the only way
                    // to open it.
                    item { WBSectionHeader("Live jetzt", "Wave Blue öffnen") { onNavigateToWatch(state.liveRooms.first()) } }
                }
                // Every room after the first one
                if (state.liveRooms.size > 1) {
                    // The divider is added only when at least one card follows the header.
                    item { HorizontalDivider(thickness = 0.5.dp, color = WBColors.OutlineSubtle, modifier = Modifier.padding(horizontal = 16.dp)) }
                    // Indices are shifted by one to skip the first room: with three rooms,
                    // items(2) renders rooms 1 and 2.
                    items(state.liveRooms.size - 1) { index -> LiveFeedCard(state.liveRooms[index + 1], Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) { onNavigateToWatch(state.liveRooms[index + 1]) } }
                }
            }
        }
    }
}
